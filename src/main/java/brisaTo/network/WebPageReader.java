/*
 * Loads one URL into a Swing text pane with an HTML editor kit and keeps the page's plain text,
 * with carriage returns removed, in sText. It can run as its own thread, where run reads the page,
 * or be called directly. readWebPageAsLines and readWebPageAsList read the page first when no
 * attempt has finished yet, then split the text on newlines. setPage retries failed loads and,
 * from the third failure on, asks the user through a dialog whether to keep trying.
 */
package brisaTo.network;

import java.awt.HeadlessException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

/** Reads a web page and extracts its text
 */
public class WebPageReader extends Thread
{

    /**
     * Set only by the private no-argument constructor; the public constructor leaves it null.
     */
    public Thread handler= null;
    
    public int      iProcID;
    public String   sURL= null;

    private boolean bRead = false;
    
    //
    protected String sText = null;
   

    /**
     * The URL doubles as the thread name.
     */
    public WebPageReader(String sUrl, int iID){
        super(sUrl);
        this.iProcID = iID;
        this.sURL   = sUrl;
    }
    
    
    private WebPageReader(){
        handler = this;
    }
    
    // true once a read attempt has finished
    public boolean isRead() {
        return this.bRead;
    }
      
    @Override
    public void run(){
        super.run();
        
        this.readWebPageAsText();
    }
    //
    
    public ArrayList readWebPageAsList(){
        
        ArrayList oData = null;
        String[] atext = readWebPageAsLines();
        if(atext != null) {
            oData = new ArrayList(Arrays.asList(atext)); 
        }
        
        return oData;
    }
    //
    
    public String[] readWebPageAsLines(){
        
        String[] atext = null;
        
        // Reads only when no attempt has finished; a failed read leaves sText null, so this then
        // returns null.
        if( !isRead() ){ this.readWebPageAsText(); }  
        
        if(sText != null) atext = sText.split("\n");
        
        return atext;
    }
    //
    
    public String readWebPageAsText(){
        
        // The method returns this raw text with carriage returns kept, while sText gets the
        // cleaned copy.
        String sText2 =null;

        // bRead becomes true after any attempt, failed or not, because exceptions are logged and
        // not thrown here. Callers must still check for null text.
        bRead = false;
        
        try{
            
            JTextPane oQuotesEditor = new JTextPane();
            oQuotesEditor.setEditorKit(new HTMLEditorKit_sync());
            oQuotesEditor.setEditable(false);
            
            if(setPage(oQuotesEditor,this.sURL)){
                sText2 = readWholeTextFromDoc(oQuotesEditor.getStyledDocument());
                
                if(sText2!=null) sText = sText2.replaceAll("\r", "");
            }
            
        } catch (Exception e){
            Logger.getLogger(WebPageReader.class.getName()).log(Level.SEVERE, null, e);
        }
        bRead =true;
        //
        return sText2;
    }
    
    
    private String readWholeTextFromDoc(StyledDocument doc)
        throws NumberFormatException, HeadlessException, BadLocationException {
        
        int iDocLen = doc.getLength();

        // An empty document gives null rather than an empty string.
        if(iDocLen<=0){ return null;}

        return doc.getText(0, iDocLen);
    }

    
    //=============================
    // loads the url into the pane; after 3 failed attempts asks the user whether to keep retrying
      private boolean setPage(JTextPane jTextPane,String url){
            boolean bRes = false;
            boolean isTryAgain = true;

            URL uUrl = null;
            try {
                uUrl = new java.net.URL(url);
            } catch (MalformedURLException ex) {
                // A malformed URL skips the load loop, so setPage returns false without asking the
                // user.
                isTryAgain = false;
                Logger.getLogger(WebPageReader.class.getName()).log(Level.SEVERE, null, ex);
            }

            //Access page
            int i = 0;
            while(isTryAgain){
                try {
                        jTextPane.setPage(uUrl);

                        bRes = true;
                        isTryAgain = false;

                } catch (IOException ex) {
                        i++;

                        String sMsg = "    Retry?\n";

                        // The first two IOExceptions retry silently; from the third on, every
                        // further failure shows the dialog.
                        if(i<3){
                            isTryAgain = true;
                            continue;
                        }
                        
                        Logger.getLogger(WebPageReader.class.getName()).log(Level.INFO, null, ex);

                        // Answering Yes loops again; any other answer ends the loop with false.
                        int iRes = JOptionPane.showConfirmDialog(null, sMsg, "Error: Accessing Web", JOptionPane.YES_NO_OPTION);

                        isTryAgain = (iRes==JOptionPane.YES_OPTION);
                }
            } //end-while;

        return bRes;
      }

}
