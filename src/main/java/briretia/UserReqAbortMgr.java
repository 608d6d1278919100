/*
 * Shares one abort flag among download jobs through a single lazily created instance, which jobs
 * poll with isAbort.
 */
package briretia;

/*
 * used to synchronize the abort between download jobs
 * 
 */
public class UserReqAbortMgr {
	
	private static UserReqAbortMgr commonMgr = null;      
	public volatile boolean abort = false;
	private volatile boolean isset = false;
	
	private UserReqAbortMgr() {;}
	
	
    /**
     * Being synchronized means concurrent first calls create only one instance.
     */
    public static synchronized UserReqAbortMgr getInstance() {
    	if (commonMgr == null) 
    	    commonMgr = new UserReqAbortMgr();
    	return commonMgr;
    }
    
    
    public boolean isAbort() {
    	// Until a setter has run, this reports false even if the public abort field was written
    	// directly.
    	return (isset) ? this.abort : false;
    }
    
    
    public void setAbort() {
    	isset=true; 
    	abort=true;
    }
    

    public void setAbort(boolean abort) {
    	isset=true; 
    	this.abort=abort;
    }
    
    
    public void clearAbort() {
    	isset=true; 
    	abort=false;
    	
    }
	
}
