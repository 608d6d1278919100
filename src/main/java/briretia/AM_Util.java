/*
 * Provides static helpers for platform-dependent work: picking a shell prefix from the os.name
 * property, starting external commands or URLs through it, parsing doubles without exceptions, and
 * packing the Java version into one integer. appLaunch(String) depends on getJavaLaunchCommand,
 * which in turn depends on getJavaOSName. When a launch fails, both appLaunch variants report it
 * to the user through a message dialog.
 */
package briretia;

import java.io.IOException;

import javax.swing.JOptionPane;

public class AM_Util
{
  private AM_Util(){}

  /**
   * 
   * @return the os.Name with .trim() .toLowerCase()
   */
  public static String getJavaOSName()
  {
		return System.getProperty("os.name", "" ).toLowerCase().trim();
  }

  public static String getJavaLaunchCommand()
  {
      // Index 0 is the default, so Windows and any unrecognised system get "cmd.exe /c start ".
      // The checks below run in order, and the last match wins.
      String launchCommands[] = { "cmd.exe /c start ", "open ", "/bin/bash -c ", "/bin/sh -c ","" };
      int iCmdIndex = 0 ;    // default

      String osName = AM_Util.getJavaOSName();

      if( osName.startsWith( "mac" ) )       iCmdIndex = 1;
      if( osName.startsWith( "linux" ) )     iCmdIndex = 2;
      if( osName.startsWith( "unix" ) )      iCmdIndex = 3;
      if( osName.startsWith( "aix" ) )       iCmdIndex = 3;  // ibm
      if( osName.startsWith( "freebsd" ) )   iCmdIndex = 3;
      if( osName.startsWith( "solaris" ) )   iCmdIndex = 3;  // sun
      // Any name starting with "os" selects the empty prefix, so the command runs on its own.
      if( osName.startsWith( "os" ) )        iCmdIndex = 4;  // OS/2
      if( osName.startsWith( "hp" ) )        iCmdIndex = 3;
      if( osName.startsWith( "irix" ) )      iCmdIndex = 3;

      return launchCommands[ iCmdIndex ];
  }


  /**
   * Runs the given command or URL through the system launch command.
   * @param sCmd    a URL or another command
   */
  public static void appLaunch( String sCmd )
  {
      String LaunchCommand = AM_Util.getJavaLaunchCommand() + sCmd;
      try
      {
       // The prefix's words and then the whole command as one argument, so a command containing
       // spaces keeps its arguments.
       java.util.ArrayList<String> asCmd = new java.util.ArrayList<String>();
       // On Linux the array becomes ["/bin/bash", "-c", sCmd]. With the empty prefix, the split
       // yields only an empty word, which is skipped, leaving just [sCmd].
       for ( String s : AM_Util.getJavaLaunchCommand().split( " " ) ) if ( s.length() > 0 ) asCmd.add( s );
       asCmd.add( sCmd );
       Runtime.getRuntime().exec( asCmd.toArray( new String[ 0 ] ) );
      }
      catch( IOException e )
      {
        JOptionPane.showMessageDialog
        (
         null ,
         "Could not open :[" + LaunchCommand +"]\n\n" +
         "In order to accomodiate your system, email me author@mail.example\n" +
         "tell me your Operating system and Version Num, your browser name and its version number." +
         "I might be able to include it in future releases.\n\n Thanks."
        );
      }
  }

  /**
   * Runs the given program with its arguments, as given.
   * @param appCmdArgs
   */
  @SuppressWarnings("unused")
public static void appLaunch( String[] appCmdArgs )
  {
      try
      {
   	   Runtime.getRuntime().exec( appCmdArgs );
      }
      catch(IOException e )
      {
    	  e.printStackTrace();
          JOptionPane.showMessageDialog
          (
           null ,
           "Could not open :[" + appCmdArgs +"]\n\n" +
           "In order to accomodiate your system, email me author@mail.example\n" +
           "tell me your Operating system and Version Num, your browser name and its version number." +
           " I might be able to include it in future releases.\n\n Thanks."
           );
      }
  }

  /**
   * Returns Double.MIN_VALUE, the smallest positive double, instead of throwing when the text is
   * not a number.
   */
  public static double cDbl( String s )
  {
    double d = Double.MIN_VALUE;
    try
    {
      d = Double.parseDouble( s );
    }
    catch( NumberFormatException e )
    {}

    return d;
   }

  /**
   * Packs up to three dot-separated numbers of java.version as 10 times the previous value plus
   * the next part. "1.8.0_292" gives 1, then 18, then stops at "0_292" and returns 18. "11.0.2"
   * gives 1102. "17" gives 17, because the next substring call throws and sets j to 4, ending the
   * loop.
   */
  public static int getJavaVer()
  {

	 String java_ver = System.getProperty("java.version", "0.0.0").trim();

	 int iMajMinRev=0;	 int
	 iPrevPos=0;
	 int iNext=0;

	 int j=0;
	 while(j<3)
	 {
		 j++;
		 iNext = java_ver.indexOf(".",iPrevPos);
		 if(iNext<0)
			 iNext = java_ver.length();
		 if (iNext>=0)
		 {
			 try
			 {
				 iMajMinRev = 10*iMajMinRev + Integer.parseInt(java_ver.substring(iPrevPos, iNext));
				 iPrevPos = iNext+1;
			 } catch(Exception e)
			 {
				 j=4;
			 }
		 }

	 }
	 return iMajMinRev;

  }

}
