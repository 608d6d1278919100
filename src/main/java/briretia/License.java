/*
 * Declares a license as a name, a status given both as text and as a number, an expiration date,
 * and an action with details, plus fixed integer codes from cACTIVATED (1) through cOTHER (99).
 */
package briretia;

/**
 * License key
 */
public interface License
{
   // Status codes
   public static final int   cACTIVATED   = 1;
   public static final int   cEXPIRED     = 2;
   public static final int   cDEMO        = 3;
   public static final int   cMISSING     = 4;
   public static final int   cAVAILABLE   = 9;
   public static final int   cOTHER       = 99;	              // anything else...
	
   public String getLicenseName();

   public String getLicenseStatus();
   public int getLicenseStatusID();

   public String getLicenseExpirationDate();

   public String getLicenseAction();

   public String getLicenseActionDetails();
	
	// Display the Object
	public String toString();
	
}
