/*
 * Provides static file helpers: a Swing chooser that yields a directory path, reading a text file
 * into a list of lines, writing a list back out, and existence and delete checks. openDirectory
 * and openDirectoryPickFile differ only in the chooser mode they pass to openDirectory_. That
 * method builds an extension filter and turns any choice into a directory path ending in the
 * separator. readFile and writeFile are independent of each other and report failure through null
 * or false rather than exceptions.
 */
package briretia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.ProgressMonitorInputStream;

public class AM_FileIO
{
  /**
   * Returns the chosen directory, or the folder of a chosen file, always ending in File.separator;
   * for example "/data/eod/ibm.csv" gives "/data/eod/". Returns an empty string when the dialog is
   * cancelled.
   */
  protected static String openDirectory_( String sStartDir, final String[] sFileNameExt, final String sFileDescription, final int fileSelectionMode )
  {
    String sDataDirPathName = "";


      JFileChooser oDataOpenFileDlg;

      oDataOpenFileDlg = new JFileChooser( sStartDir );

      oDataOpenFileDlg.setFileFilter
      (
       new javax.swing.filechooser.FileFilter()
       {
         // Directories show only in the two modes that allow picking them. Files show only in the
         // file modes and only when the name ends with one of the extensions, compared in lower
         // case, so a null extension array hides every file.
         public boolean accept( File fDataDirAttempt )
         {
           boolean b = false;

           if( fDataDirAttempt.isDirectory() )
           {
             b = ( fileSelectionMode == JFileChooser.DIRECTORIES_ONLY  || fileSelectionMode == JFileChooser.FILES_AND_DIRECTORIES ) ;
           }
           else
           {
             if( fileSelectionMode == JFileChooser.FILES_ONLY || fileSelectionMode == JFileChooser.FILES_AND_DIRECTORIES )
               if( sFileNameExt != null )
               {
                 String str = fDataDirAttempt.getName().toLowerCase();
                 for( int i = 0; i < sFileNameExt.length && !b; i++ )
                   b |= str.endsWith( sFileNameExt[ i ].toLowerCase() );
               }
           }

           return b;
         }

         public String getDescription()
         {
           return sFileDescription;
         }
       }
      );


      oDataOpenFileDlg.setFileSelectionMode( fileSelectionMode );

      if (oDataOpenFileDlg.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
      {
         File fDataDirSel = oDataOpenFileDlg.getSelectedFile();
         if( fDataDirSel.isDirectory() )
         {
           sDataDirPathName = fDataDirSel.getPath();
         }
         else
         {
           sDataDirPathName = fDataDirSel.getPath();
           int idx = sDataDirPathName.lastIndexOf( File.separatorChar );
           if( idx >= 0 )
             sDataDirPathName = sDataDirPathName.substring( 0, idx + 1 );
           //else already set.
         }

         // A directory path from getPath normally lacks the trailing separator, so one is appended
         // here and callers can append a file name directly.
         if( sDataDirPathName.charAt( sDataDirPathName.length() - 1 ) != File.separatorChar )
           sDataDirPathName += File.separator;
      }

      return sDataDirPathName;
  }

  public static String openDirectory ( String sStartDir, final String[] sFileNameExt, final String sFileDescription )
  {
    return openDirectory_( sStartDir, sFileNameExt, sFileDescription, JFileChooser.DIRECTORIES_ONLY );
  }

  public static String openDirectoryPickFile( String sStartDir, final String[] sFileNameExt, final String sFileDescription )
  {
    return openDirectory_( sStartDir, sFileNameExt, sFileDescription, JFileChooser.FILES_AND_DIRECTORIES );
  }


  /**
   * Returns the lines as a raw ArrayList of Strings, dropping the first line unless bIncludeFirst
   * is set. Returns null when the file is missing, empty or unreadable, or when nothing is left;
   * for example a header-only file read with bIncludeFirst false gives null.
   */
  public static ArrayList readFile( String sFileNameWPath, boolean bIncludeFirst )
  { // -----------------------------
   String str;
   ArrayList oFileLines = new java.util.ArrayList<>();
   boolean bReadOk = false;
   BufferedReader in = null;

   try
   {
       File fName = new File( sFileNameWPath );
       if( !fName.exists()  )
         return null;

       // -----------------------------
       FileInputStream oFileIn = new FileInputStream( sFileNameWPath );
       Object[] scMsg =  { "Reading:", sFileNameWPath };
       // The progress monitor can pop up a Swing progress dialog, labelled with the path, during a
       // long read.
       ProgressMonitorInputStream oProgressIn = new ProgressMonitorInputStream( null, scMsg, oFileIn );
       in = new BufferedReader( new InputStreamReader( oProgressIn ) );

       str = in.readLine();
       if( str == null )
        return null;

      if( bIncludeFirst )
        oFileLines.add( str );

      while( (str=in.readLine()) != null)
      {
          oFileLines.add( str );
      }


       bReadOk = true;
       in.close();
    }
    catch( IOException e )
    {
      oFileLines = null;
    }
    finally
    {
      try { if( in != null ) in.close(); } catch( IOException e ) {}
    }

    // After an IOException bReadOk is false, so the short-circuit never calls isEmpty on the null
    // list.
    return (bReadOk && !oFileLines.isEmpty() )? oFileLines : null;
  } // readFile


  /**
   * Replaces any existing file with one line per element, each written through println. Returns
   * false for a null list, for an IOException, or for an error reported by checkError after close.
   */
  public static boolean writeFile( final String sFileName, ArrayList oFileLines )
  {
    boolean bWriteSuccess = false;
    if( oFileLines == null ) return bWriteSuccess;

    File oFileName =  new File( sFileName );

    if( oFileName.exists() ) oFileName.delete();

    try
    {
      int i = 0;

      // what is true in printer: if true appends. if false (new) create overwrites.
      java.io.PrintWriter out = new java.io.PrintWriter( new java.io.FileWriter( oFileName, false ) );
      for( i = 0; i < oFileLines.size(); i ++ )
        out.println( oFileLines.get( i ) );

      out.close();
      // PrintWriter keeps write errors to itself; checkError reports them.
      bWriteSuccess = !out.checkError();
    }
    catch ( IOException e )
    {}

    return bWriteSuccess;
  }

  public static boolean fileExists( final String sFullFilePath )
  {
    return ( new File( sFullFilePath ) ).exists();
  }

  public static boolean fileDelete( final String sFullFilePath )
  {
    return ( new File( sFullFilePath ) ).delete();
  }

} // class
