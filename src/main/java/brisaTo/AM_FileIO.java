/*
 * File, directory and web input/output helpers. Text reading goes from a path or URL through
 * InputStreamReader_n, which opens a web stream or a local file, into the BufferedReader readers.
 * Those readers read everything, close the reader, and return null on failure or empty input;
 * doGet and readTextFileAsPairs build on that chain. Swing choosers pick files or directories,
 * scanDir lists a directory through AMString's pattern tests, and doPost sends form-encoded
 * parameters and collects the reply text.
 */
package brisaTo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class AM_FileIO {

    /**
     * Shows a modal open dialog with no parent window and returns the chosen path. In
     * DIRECTORIES_ONLY mode a chosen plain file is cut back to its parent directory.
     */
    public static String openDirectory_( String sStartPath, final String[] sFileNameExt,  final String sFileDescription, final int fileSelectionMode) {

        JFileChooser chooser = null;
        File f = null;
        String resPath = "";

        // A null or blank start path opens the chooser at its default directory.
        if (sStartPath == null) chooser = new JFileChooser();
        else if (sStartPath.trim().length() < 1) chooser = new JFileChooser();
        else chooser = new JFileChooser(sStartPath);

        chooser.setFileFilter(new FileFilter(){

            /**
            <code>true</code> if the file is to be accepted, <code>false</code> otherwise.
             */

            @Override
            public boolean accept(File file) {
                boolean res = false;
                // Directories are shown only in modes that allow choosing them. Files are shown
                // only in modes that allow files, and only when their name ends, ignoring case,
                // with one of sFileNameExt; a null extension list hides all files.
                if (file.isDirectory()){
                    if ((fileSelectionMode == JFileChooser.DIRECTORIES_ONLY) || (fileSelectionMode == JFileChooser.FILES_AND_DIRECTORIES)){
                        res = true;
                    }
                }else  if ((fileSelectionMode == JFileChooser.FILES_ONLY) || (fileSelectionMode == JFileChooser.FILES_AND_DIRECTORIES)){
                    if (sFileNameExt != null){
                        String filename = file.getName().toLowerCase();
                        for(int i=0; ((i< sFileNameExt.length)&&(!res)); i++){
                            res |= filename.endsWith(sFileNameExt[i].toLowerCase());
                        }
                    }
                }
                return res;
            }

            /**
            The description of this filter. For example: "JPEG and GIF Images"
             */

            @Override
            public String getDescription() {
                // A description of zero or one character returns null.
                if ((sFileDescription != null)&&(sFileDescription.length()> 1)){
                    return sFileDescription;
                }else return null;
            }
        });

        chooser.setFileSelectionMode(fileSelectionMode);

        // showOpenDialog blocks until the user confirms or cancels; resPath stays "" unless the
        // choice is approved.
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            f = chooser.getSelectedFile();
            
            if (f.isDirectory()){
                resPath = f.getPath();
            }else{
                resPath = f.getPath();
                int dirpos = resPath.lastIndexOf(File.separatorChar);
                // Keeps the trailing separator, so "/a/b/file.txt" becomes "/a/b/".
                if (  (dirpos >=0) && (fileSelectionMode == JFileChooser.DIRECTORIES_ONLY) ){
                    resPath = resPath.substring(0, dirpos + 1);
                }
            }

            // Adds the separator only when missing, so a chosen directory "/home/u/docs" comes
            // back as "/home/u/docs/".
            if  ((fileSelectionMode == JFileChooser.DIRECTORIES_ONLY) && (resPath.charAt(resPath.length()-1)!=File.separatorChar ))
                resPath += File.separator;
        }
        return resPath;
    }

    /**
     * Lets the user pick a directory.
     * @return empty string in case the user hits cancel.
     */
    public static String openDirectory(String sStartPath, final String[] sFileNameExt,  String sFileDescription) {
        return openDirectory_(sStartPath, sFileNameExt, sFileDescription, JFileChooser.DIRECTORIES_ONLY );
    }

    /**
     * FILES_AND_DIRECTORIES mode returns the chosen file or directory path unchanged, with no
     * trailing separator added.
     */
    public static String openDirectoryPickFile(String sStartPath, final String[] sFileNameExt,  String sFileDescription) {
        return openDirectory_(sStartPath, sFileNameExt, sFileDescription, JFileChooser.FILES_AND_DIRECTORIES );
    }

    /**
     * Return an inputstream for a local or web file.
     * @param filepathorurl Should be a file path or a url.
     * @return Null if some error accures or file cant not be found.
     */
    public static InputStreamReader InputStreamReader_n(String filepathorurl){

        InputStreamReader isr = null;

        try{
            if (filepathorurl.toLowerCase().startsWith("www.")) filepathorurl = "http://" + filepathorurl;
            if (filepathorurl.toLowerCase().startsWith("http://") || filepathorurl.toLowerCase().startsWith("https://")){
                URL u = new URL(filepathorurl);
                
                // The reader uses the platform default charset; the caller owns it and must close
                // it.
                isr = new InputStreamReader( u.openStream() );
                return isr;

            }else{
                File f = new File( filepathorurl );
                // A missing local file returns null without logging.
                if (!f.exists()) return null;
                isr = new FileReader(f);
                return isr;
            }
        } catch (MalformedURLException ex) {
            Logger.getLogger(AM_FileIO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(AM_FileIO.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached only after a logged exception. isr has not been assigned at that point, so any
        // failure returns null.
        return isr;
    }

    /**
     * Reads the whole source into one string through readTextFile; returns null when the source
     * cannot be opened, fails while reading, or is empty.
     */
    public static String readTextFileContent(String filepathorurl, boolean skipfirstline){
        InputStreamReader isr = InputStreamReader_n(filepathorurl);
        BufferedReader dis = null;

        if (isr != null ) dis = new BufferedReader(isr);
        if (dis ==null) return null;

        return readTextFile(dis, skipfirstline);

    }

    /**
     * @param filepathorurl
     * @return in case of error NULL will be return.
     */
    public static ArrayList readTextFileAsLines(String filepathorurl, boolean includefirstline){
        // For example, a one-line file read with includefirstline false also gives null, since no
        // lines remain.
        ArrayList lines=null;
        InputStreamReader isr = InputStreamReader_n(filepathorurl);
        if (isr != null ) lines = readTextFileAsLines( isr, includefirstline );
        
        return lines;
    }

    /**
     * Wraps the reader in a BufferedReader, which the line reader closes when it finishes.
     */
    public static ArrayList readTextFileAsLines(InputStreamReader isr, boolean includefirstline){
        ArrayList lines = null;
        BufferedReader dis = null;
        if (isr != null ) dis = new BufferedReader(isr);
        if (dis != null) lines = readTextFileAsLines( dis, includefirstline);
        return lines;
   }


    /**
     * Reads lines and hands them to AMString.lines2Pairs, so the result is null when the file is
     * unreadable or has no key lines.
     */
    public static Map readTextFileAsPairs(String filepathorurl, String delim, String commentstart, boolean bincludefirstline){
        return AMString.lines2Pairs(readTextFileAsLines(filepathorurl, bincludefirstline), delim, commentstart);
    }

    /**
     * The first line is kept only when includefirstline is set.
     */
    protected static ArrayList readTextFileAsLines(BufferedReader dis, boolean includefirstline){
        String aline = "";
        boolean eoffound = true;
        ArrayList lines = new ArrayList();

        try{
            // The first line is read separately so it can be dropped when includefirstline is
            // false; an empty source returns null here.
            aline = dis.readLine();
            eoffound = (aline == null );
            
            if (eoffound) return null;
            
            if (includefirstline) lines.add(aline);

            while(  eoffound == false ){
                if ( (aline =dis.readLine()) == null ) break;
                lines.add(aline);
            }
            // Reached after a clean read. The catch below sets false instead, which turns the
            // result into null even when some lines were already collected.
            eoffound = true;

        }catch (IOException ie) {
            Logger.getLogger(AM_FileIO.class.getName()).log(Level.SEVERE, null, ie);
            eoffound = false;
        }
        try {
            // Closes the reader after both a clean read and an IOException; a failure to close is
            // ignored.
            dis.close();
        } catch (IOException ioex ) {}

        return (eoffound == false) || (lines.isEmpty() ) ? null : lines ;
    }

    protected static String readTextFile(BufferedReader dis, boolean skipfirstline){
            
            StringBuffer sbreturn = new StringBuffer();
            // Reads in 2048-char blocks; read returns -1 at the end of input, which ends the loop.
            char[] chbuff = new char[2048];
            int nlength = chbuff.length;
            boolean eoffound = true;

            try{
                int nbytesread=-1;
                while (( ( nbytesread = dis.read(chbuff, 0, nlength) ) > 0) ){
                    sbreturn.append( chbuff, 0, nbytesread);
                }                
                eoffound = true;
            }catch (IOException ie) {
                Logger.getLogger(AM_FileIO.class.getName()).log(Level.SEVERE, null, ie);
                eoffound = false;
            }
            try {
                dis.close();
            } catch (IOException ioex ) {}
            
            // Returns null on a read error or when nothing was read, so an empty file gives null,
            // not "".
            return ( ((eoffound == false)) || sbreturn.length() == 0 ) ? null : sbreturn.toString() ;
    }

    /**
     * Replaces the file: any existing one is deleted first. Each element is written with toString
     * on its own line using the platform line separator. Returns false for a null list or when the
     * file cannot be opened or written.
     */
    public static boolean writeFile(String filepathorurl, ArrayList lines){
        boolean bres = false;
        if (lines == null) return false;
        File f = new File(filepathorurl);
        if (f.exists()) f.delete();

        try{
            PrintWriter pw = new PrintWriter( new FileWriter(f, false) );
            for(int i=0, nsize = lines.size(); i< nsize; i++){
                pw.println( lines.get(i) );
            }
            pw.close();
            // PrintWriter swallows write errors, so checkError after close is what reports a
            // failed write.
            bres = !pw.checkError();
        }catch(IOException ioe){
            
        }
        return bres;
    }


    /**
     * Copies in 1024-byte blocks until read returns -1. Both streams are closed only when close is
     * true and the copy finished; an IOException propagates before any close.
     */
    public static final void copyInputStream(InputStream is, OutputStream os, boolean close) throws IOException {
        byte[] buf = new byte[1024];

        int size;
        while ((size = is.read(buf)) >= 0) {
            os.write(buf, 0, size);
        }
        if (close) {
            is.close();
            os.close();
        }
    }


    /**
     * This method posts the parameters in params to the specified url.
     *
     * @param url must include the protocol and address of the post.
     * @param params a mapping of parameter names to their values.
     * @return result of the post request.
     */
    public static String doPost(String url, Map<String, String> params) {
	// Collects the response text.
	StringBuilder response = new StringBuilder();

	try {
	    // Get the app's connection so that we can write to it.
	    URL deployURL = new URL(url);
	    // setDoOutput(true) must come before getOutputStream, which opens the connection for a
	    // request body (a POST for HTTP).
	    URLConnection c = deployURL.openConnection();

	    // Tell the app that we're going to do some output. Then get
	    // the actual output stream.
	    c.setDoOutput(true);
	    PrintWriter out = new PrintWriter(c.getOutputStream());
	    
	    boolean first = true;
	    // The body is name=value pairs joined by "&" in the map's iteration order. Only values are
	    // URL-encoded as UTF-8, and each value must be a String. Example: {q="a b", n="1"} can
	    // give "q=a+b&n=1".
	    for (Map.Entry entry : params.entrySet()) {
		if (first)
		    first = false;
		else
		    out.print("&");
		Object name = entry.getKey();
		Object value = entry.getValue();
		out.print(name + "=" + URLEncoder.encode((String)value, "UTF-8"));
	    }
	    // Closing the writer finishes the request body before the response is read.
	    out.close();

            Scanner in;
            try{
                 in = new Scanner(c.getInputStream());
	    } catch(IOException ioe) {
		// For HTTP error statuses getInputStream throws, so the error body is read instead and the
		// server's error text is returned. Without an error stream the exception is rethrown and
		// logged below.
		if(!(c instanceof HttpURLConnection)) {
		    throw ioe;
		}
		InputStream err = ((HttpURLConnection)c).getErrorStream();
		if(err == null) {
		    throw ioe;
		}
		in = new Scanner(err);
	    }

            // Read the line(s) from the app.
	    while (in.hasNextLine()) {
		// Each line is followed by a newline, whatever the line ending in the response.
		response.append(in.nextLine());
                response.append("\n");
	    }
	    in.close();
        } catch (MalformedURLException ex) {
            Logger.getLogger(AM_FileIO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(AM_FileIO.class.getName()).log(Level.SEVERE, null, ex);
        }


	// After a logged failure, the text gathered so far is returned, which may be empty.
	return response.toString();
    }

    public static String doGet(String filepathorurl, Map<String, String> params) {
        // Builds the url encoded query string.
        StringBuilder pars = new StringBuilder();

        boolean first = true;
        if (params != null){
            for (Map.Entry entry : params.entrySet()) {
                if (first)
                    first = false;
                else
                    pars.append("&");

                Object name = entry.getKey();
                Object value = entry.getValue();

                try {
                    pars.append(name + "=" + URLEncoder.encode((String) value, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    // A failed encoding is logged and that pair's text is left out, though its "&"
                    // was already added.
                    Logger.getLogger(AM_FileIO.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }


        String spars = pars.toString().trim();
        if (spars.length() > 0) filepathorurl += "?"+spars;

        return readTextFileContent(filepathorurl, true);
     }

     public static boolean fileExists(String path){
        return new File(path).exists();
     }

    /**
     * Returns false when the file is missing or cannot be removed; a directory is removed only if
     * it is empty.
     */
    public static boolean fileDelete(String path){
        return new File(path).delete();
    }

    /**
     * Lists the names in dir whose lower-cased name matches any include regex and no exclude
     * regex. A null include list keeps all names, and an empty one keeps none. Example: include
     * {".*\.txt"} with exclude {"tmp.*"} keeps "Notes.TXT" but drops "tmp1.txt". File.list returns
     * null when dir is not a readable directory.
     */
    public static String[] scanDir(String dir, final String[] include, final String[] exclude ){
        String[] res = null;
        dir += ( dir.endsWith(File.separator) ? "" : File.separator );

        File f = new File( dir );
        res = f.list(new FilenameFilter(){

            public boolean accept(File d, String filename) {
                // Patterns are matched against the lower-cased name, so they must be written in
                // lower case to match.
                String temp = filename.toLowerCase();
                boolean res = AMString.patternMatch(temp, include, false);
                if ( (res) && (exclude != null) ) res = !AMString.patternMatch(temp, exclude, false);
                return res;
            }
        });

        return res;
    }

    /**
     * Keeps a name that starts with one of incStartWith and ends with one of incEndWith, and that
     * starts with none of xStartWith and ends with none of xEndWith. A null or empty include list
     * passes every name, and a null or empty exclude list excludes nothing. Example: incEndWith
     * {".csv"} with xStartWith {"old"} keeps "Data.CSV" and drops "old_data.csv".
     */
    public static String[] scanDir(String dir,
                          final String[] incStartWith, final String[] incEndWith,
                          final String[] xStartWith,   final String[] xEndWith){
        String[] res =null;
        dir += ( dir.endsWith(File.separator) ? "" : File.separator );

        File f = new File(dir);

        res = f.list(new FilenameFilter(){

        public boolean accept(File dir, String filename) {

            boolean res = true;

            String temp = filename.toLowerCase();

            // Each later test runs only while res is true, so the first failed condition decides
            // the result.
            res = AMString.patternMatch(temp, incStartWith, AMString.PatternMatchType.StartWith,  true, false);
            if ( res ) res = AMString.patternMatch(temp, incEndWith, AMString.PatternMatchType.EndWith, true, false);

            if ( res ) res = (AMString.patternMatch(temp, xStartWith, AMString.PatternMatchType.StartWith, false, false)==false);
            if ( res ) res = (AMString.patternMatch(temp, xEndWith, AMString.PatternMatchType.EndWith, false, false)==false);
            
            return res;
        }
      });
      return res;
    }
}
