package briretia;

/*
 * used to synchronize the abort between download jobs
 * 
 */
public class UserReqAbortMgr {
	
	private static UserReqAbortMgr commonMgr = null;      
	public boolean abort = false;
	private boolean isset = false;
	
	private UserReqAbortMgr() {;}
	
	
    public static UserReqAbortMgr getInstance() {
    	if (commonMgr == null) 
    	    commonMgr = new UserReqAbortMgr();
    	return commonMgr;
    }
    
    
    public boolean isAbort() {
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
