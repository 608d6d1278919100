/*
 * System helpers for detecting the OS and launching external commands with an OS-specific shell
 * prefix. They also parse numbers with sentinel or default values and read the Java version as a
 * number. Launch failures are shown to the user in a Swing message dialog.
 */
package brisaTo;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Collection of common system functions.
 */
public class AM_Util {

    private AM_Util() {}

    public static String getJavaOSName() {
        return System.getProperty("os.name", "").toLowerCase().trim();
    }

    /**
     * n picks the prefix: 0 (cmd.exe /c start) for any name not listed, including Windows; 1 for
     * names starting with mac; 2 for linux; 3 for the other listed Unix systems. 4, an empty
     * prefix, is used for names starting with os. The checks do not exclude each other, so a later
     * match wins.
     */
    public static String getJavaLaunchCommand() {
        String[] list = { "cmd.exe /c start ",
            "open ",
            "/bin/bash -c ",
            "/bin/sh -c ",
            "" };

        String javaOSName = getJavaOSName();
        int n = 0;
        if ( javaOSName.startsWith("mac") )n = 1;
        if ( javaOSName.startsWith("linux") ) n = 2;
        if ( javaOSName.startsWith("unix") ) n = 3;
        if ( javaOSName.startsWith("aix") ) n = 3;
        if ( javaOSName.startsWith("freebsd") )n = 3;
        if ( javaOSName.startsWith("solaris") ) n = 3;
        if ( javaOSName.startsWith("os")) n = 4;
        if ( javaOSName.startsWith("hp") )n = 3;
        if ( javaOSName.startsWith("irix") ) n = 3;
        return list[n];
    }

    /**
     * Launch app with given path / command string.
     * @param sCmd
     */
    public static void appLaunch(String sCmd){
        // The prefix's words and then the whole command as one argument, so a command containing
        // spaces keeps its arguments.
        String currCmd = getJavaLaunchCommand() + sCmd;
        // Example on Linux: {"/bin/bash", "-c", sCmd}; with the empty prefix the array is just
        // {sCmd}.
        ArrayList<String> cmdList = new ArrayList<String>();
        for (String s : getJavaLaunchCommand().split(" ")) if (s.length() > 0) cmdList.add(s);
        cmdList.add(sCmd);
        try {
            Runtime.getRuntime().exec( cmdList.toArray(new String[0]) );
        } catch (IOException e) {
            // currCmd is used only for this message.
            JOptionPane.showMessageDialog(null, "Could not open :[" + currCmd + "]\n\n" +
                    "In order to accomodiate your system, email me support@mail.example\n" +
                    "tell me your Operating system and Version Num, your browser name and its version number." +
                    "I might be able to include it in future releases.\n\n Thanks.");
        }
    }

    public static void appLaunch(String[] sCmd){
        try {
            // The program and its arguments, run as given.
            Runtime.getRuntime().exec( sCmd );
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Could not open :[" + sCmd + "]\n\n" +
                    "In order to accomodiate your system, email me support@mail.example\n" +
                    "tell me your Operating system and Version Num, your browser name and its version number." +
                    " I might be able to include it in future releases.\n\n Thanks.");
        }
    }

    /**
     * Return double value or double.MIN_VALUE in case of failure.
     * @param sdouble
     * @return
     */
    public static double cDbl(String sdouble){
        // Null or unparsable input yields Double.MIN_VALUE, the smallest positive double, which
        // callers must compare against exactly.
        double res = Double.MIN_VALUE;
        if (sdouble != null){
            try{
                res = Double.parseDouble(sdouble);
            }catch (NumberFormatException nex){}
        }
        return res;
    }

    /**
     * Unparsable input gives dDefVal, but null input still gives Double.MIN_VALUE. dDefVal is
     * unboxed, so it must be non-null whenever a parse fails.
     */
    public static double cDbl(String sdouble, Double dDefVal){
        double res = Double.MIN_VALUE;
        if (sdouble != null){
            try{
                res = Double.parseDouble(sdouble);
            }catch (NumberFormatException nex){
                res = dDefVal;
            }
        }
        return res;
    }

    /**
     * Return long value or Long.MIN_VALUE in case of failure.
     * @param slong
     * @return
     */
    public static long cLng(String slong){
        // Long.parseLong accepts only an optional sign and decimal digits, so "12.5" or " 7"
        // yields Long.MIN_VALUE.
        long res = Long.MIN_VALUE;
        if (slong != null){
            try{
                res = Long.parseLong(slong);
            }catch (NumberFormatException nex){}
        }
        return res;
    }

    /**
     * Null input returns Long.MIN_VALUE, not nDefVal; only a parse failure uses the default.
     */
    public static long cLng(String slong, long nDefVal){
        long res = Long.MIN_VALUE;
        if (slong != null){
            try{
                res = Long.parseLong(slong);
            }catch (NumberFormatException nex){
                res = nDefVal;
            }
        }
        return res;
    }


    /**
     * Return int value or Integer.MIN_VALUE in case of failure.
     * @param sInt
     * @return
     */
    public static int cInt(String sInt){
        // Out-of-range text such as "3000000000" also fails to parse and gives Integer.MIN_VALUE.
        int res = Integer.MIN_VALUE;
        if (sInt != null){
            try{
                res = Integer.parseInt(sInt);
            }catch (NumberFormatException nex){}
        }
        return res;
    }

    /**
     * Uses the same split as cLng: null gives Integer.MIN_VALUE, and a parse failure gives
     * nDefVal.
     */
    public static int cInt(String sInt, int nDefVal){
        int res = Integer.MIN_VALUE;
        if (sInt != null){
            try{
                res = Integer.parseInt(sInt);
            }catch (NumberFormatException nex){
                res = nDefVal;
            }
        }
        return res;
    }

    /**
     * Joins up to three dot-separated parts as decimal digits: "1.8.0" gives 1, then 18, then 180.
     * "1.8.0_292" stops at the unparsable third part and gives 18. "17" gives 17, because the next
     * substring start lies past the end and the exception ends the loop. Multi-digit parts shift
     * by only one place, so "11.0.2" gives 1102.
     */
    public static int getJavaVer(){
        String sver = System.getProperty("java.version", "0.0.0").trim();
        int res = 0;
        int prevpos = 0;
        for(int i=0; i< 3; i++){
            int n = sver.indexOf( ".", prevpos);
            if (n<0) n = sver.length();
            if (n >= 0){
                try{
                 res = res*10+Integer.parseInt( sver.substring(prevpos, n) );
                 prevpos = n+1;
                }catch(Exception ex){
                    // Setting i past 3 ends the loop and keeps the value built so far.
                    i=4;
                }
            }
        }
        return res;
    }

}
