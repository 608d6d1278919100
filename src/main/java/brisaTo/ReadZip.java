/*
 * Reads zip archives in three ways: listing entry names, loading every entry as text lines, or
 * extracting entries as text files into a directory. Downloaded archives go to a temporary .zip
 * that is deleted when the JVM exits. Each method prints and swallows exceptions and returns
 * whatever it had gathered up to that point.
 */
package brisaTo;

import briretia.TradePackage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ReadZip {

/* This class is good for:
 * It shows the content of a zip file
 * It unzip the content as temp files. And it reads into the memory
 * 
 */
  public static ArrayList<String> getZippedFilenames(String sURL) {
    ArrayList<String> files=new ArrayList<String>();
    ZipInputStream zin = null;
    try {
      URL url = new URL(sURL);
      zin = new ZipInputStream(url.openStream());
      ZipEntry ze = null;

      while ((ze = zin.getNextEntry()) != null) {
        String sFile = ze.getName();
        System.out.println("File ::" + sFile);
        File ufile = new File(sFile);
        // The archive is streamed without being saved. Listing stops early at a top-level entry
        // whose name exists as a directory relative to the working directory.
        if (ufile.getParent() == null) {
          if (ufile.isDirectory()) {
            break;
          }
        }
        zin.closeEntry();
        if(files==null){
          files = new ArrayList<String>();
        }
        files.add(sFile);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (zin != null) zin.close();
      } catch (IOException e) {}
    }
    return files;
  }

  public static TreeMap<String, ArrayList<String>> readZippedTextFiles(String sURL) {
    // The TreeMap keeps the result sorted by entry name.
    TreeMap<String, ArrayList<String>> tLs_byZippedFilenames=new TreeMap<String, ArrayList<String>>();
    try {
      URL url = new URL(sURL);
      File temp_zipfile = File.createTempFile("PKG", ".zip");
      temp_zipfile.deleteOnExit();
      AM_FileIO.copyInputStream(url.openStream(), new java.io.BufferedOutputStream(new java.io.FileOutputStream(temp_zipfile)), true);
      java.util.zip.ZipFile file = new ZipFile(temp_zipfile);
      Enumeration entries = file.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = (ZipEntry) entries.nextElement();
        // Decodes with the platform default charset.
        BufferedReader isrBR = new BufferedReader(new InputStreamReader(file.getInputStream(entry)));

        ArrayList<String> asLines = AM_FileIO.readTextFileAsLines(isrBR, true);
        isrBR.close();
        tLs_byZippedFilenames.put(entry.getName(), asLines);
        
      }
      file.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
    return tLs_byZippedFilenames;
  }

  public static int unzipFiles(String sZipFileURL, String sMoveTofilePath, boolean bOverwrite) {
    // -1 means the target is missing or is not a directory. Once those checks pass, the count
    // starts at 0 and counts the files written.
    int icNumberofFileExtracted = -1;
    try {
      File file = new File(sMoveTofilePath);
      if (file.exists() == false) {
        return icNumberofFileExtracted;
      }
      // When the target is a file, its containing directory is used instead.
      if (file.isFile() == true) {
        sMoveTofilePath = file.getAbsoluteFile().getParent();
      }

      if (sMoveTofilePath.endsWith(File.separator) == false) {
        sMoveTofilePath += File.separator;
      }
      file = new File(sMoveTofilePath);
      if (file.isDirectory() == false) {
        return icNumberofFileExtracted;
      }
      File temp_zipfile = null;
      // Only http and https strings are downloaded, and anything else is opened as a local zip
      // path.
      if (sZipFileURL.startsWith("http://") || sZipFileURL.startsWith("https://")) {
        URL url = new URL(sZipFileURL);
        temp_zipfile = File.createTempFile("PKG", ".zip");
        temp_zipfile.deleteOnExit();

        AM_FileIO.copyInputStream(url.openStream(), new java.io.BufferedOutputStream(new java.io.FileOutputStream(temp_zipfile)), true);
      } else {
        temp_zipfile = new File(sZipFileURL);
      }
      icNumberofFileExtracted = 0;
      // entries must stay inside the target directory
      String sBaseDir = file.getCanonicalPath();
      if (sBaseDir.endsWith(File.separator) == false) {
        sBaseDir += File.separator;
      }
      java.util.zip.ZipFile zipFile = new ZipFile(temp_zipfile);
      Enumeration entries = zipFile.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = (ZipEntry) entries.nextElement();
        String sFileName_Extracted = sMoveTofilePath + entry.getName();
        // The canonical form resolves "..", so an entry such as "../x.txt" that lands outside
        // sBaseDir is skipped.
        if (new File(sFileName_Extracted).getCanonicalPath().startsWith(sBaseDir) == false) {
          continue;
        }
        // Entries are handled as text lines rather than bytes, and any entry the reader returns
        // null for is skipped.
        InputStreamReader isr = new InputStreamReader(zipFile.getInputStream(entry));
        ArrayList<String> asLines = AM_FileIO.readTextFileAsLines(isr, true);
        try{
          isr.close();
        }catch(IOException ioErr){}
        if (asLines == null) {
          continue;
        }

        // Without bOverwrite, only files that do not exist yet are written, except where the
        // .pkg.csv version check below allows a replacement.
        boolean bReplaceFile = bOverwrite == true || AM_FileIO.fileExists(sFileName_Extracted) == false;
        Date DateIn_PKG = null;
        Date DateExists = null;
        if (sFileName_Extracted.endsWith(".pkg.csv")) {
          if(bReplaceFile==false){
            // if not overwrite, check file version
            String[] s_v = asLines.get(0).split(";");
            // The package date is the third ';' field of the entry's first line, parsed as M/d/yy,
            // and an unparsable date skips the entry. For example, first line "A;B;3/1/24" against
            // an existing date of 2/15/24 replaces the file.
            if(s_v!=null&&s_v.length>2){
              DateIn_PKG = MyDate.parse(s_v[2]);
              if(DateIn_PKG==null) continue;
            }
            DateExists = TradePackage.getPackageVerDate(sFileName_Extracted);            // does file exists? or it does not have package date
            bReplaceFile |= (DateExists == null);
            if(DateExists!=null && DateIn_PKG!=null){
              // Replaced only when the existing date is strictly earlier; an equal date, or none
              // in the package, keeps the file.
              if(DateExists.before(DateIn_PKG)) bReplaceFile=true;
            }

          }
        }
        if (bReplaceFile) {
          // Only successful writes are counted.
          if (AM_FileIO.writeFile(sFileName_Extracted, asLines)) {
            icNumberofFileExtracted += 1;
          }
        }


      }
      zipFile.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
    return icNumberofFileExtracted;
  }
}
