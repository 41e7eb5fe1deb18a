/*
 * Handles the server reply of a license refresh once the LicenseLoader finishes. A load error is
 * rethrown; otherwise the response is parsed and two optional properties are applied: a
 * disabledmagic value equal to magic2 sets the property "magic_" plus that value to "true", and a
 * hex license string is installed through the LicenseManager singleton. Every failure ends in the
 * log, I/O errors through logError and everything else through logException.
 */
package fendelor.license;

import java.io.IOException;

import fendelor.license.dialog.DialogParser;
import fendelor.license.dialog.LicenseLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.StringUtil;

// -----------------------------------------------------------------------------

class LicenseRefreshTask
  extends
    LicenseLoader
{
  // ---------------------------------------------------------------------------

  final LicenseManager owner ;
  final String magic2 ;

  // ---------------------------------------------------------------------------

  LicenseRefreshTask(LicenseManager lm, String magic2)
  {
    this.owner = lm ;
    this.magic2 = magic2 ;
  }

  // ---------------------------------------------------------------------------

  @Override
  public void onFinished()
  {
    try
    {
      // error comes from the LicenseLoader base; throwing it sends a load failure into the same
      // catch blocks as parse and install failures.
      if (error != null)
      {
        throw error ;
      }

      DialogParser refreshP = parseResponse() ;

      String dMagic = (String)refreshP.getProperties().get("disabledmagic") ;
      // Only an exact match with this task's magic2 takes effect, so a reply naming another magic
      // is ignored.
      if ((dMagic != null) && dMagic.equals(magic2))
      {
        PropertyManager.getInstance().setString("magic_" + dMagic, "true") ;
        Logger.logMessage("Magic deactivated by server: \"" + dMagic + "\"") ;
      }

      String license = (String)refreshP.getProperties().get("license") ;
      if (license != null)
      {
        // Installs through the singleton rather than the owner field; a null result is turned into
        // an exception so it is logged.
        LicenseManager lm = LicenseManager.getInstance() ;
        LicenseRecord lr = lm.installLicense(StringUtil.hexToBytes(license), null) ;
        if (lr == null)
        {
          throw new Exception("Adding License failed: " + license) ;
        }
      }
    }
    catch (IOException ioE)
    {
      Logger.logError("Lizenz", ioE) ;
    }
    catch (Throwable t)
    {
      Logger.logException("Lizenz", t) ;
    }
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
