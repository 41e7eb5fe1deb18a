/*
 * A FileTask that imports a license from a file: transferData reads the first line, converts it
 * from hex to bytes and installs it through target.installLicense. A null result is logged as an
 * invalid license and any exception is logged; neither is passed on to the caller.
 */
package fendelor.license;

import java.io.InputStream;
import java.io.OutputStream;

import fendelor.archive.FileTask;
import fendelor.archive.LineReader;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;

// -----------------------------------------------------------------------------

class LicenseImporter
  extends
    FileTask
{
  // ---------------------------------------------------------------------------

  final LicenseManager owner ;
  final LicenseManager target ;

  // ---------------------------------------------------------------------------

  LicenseImporter(LicenseManager owner, String path, int mode, LicenseManager target)
  {
    super(path, mode) ;
    this.owner = owner ;
    this.target = target ;
  }

  // ---------------------------------------------------------------------------

  @Override
  protected void transferData(InputStream is, OutputStream os, Object o)
  {
    try
    {
      LineReader reader = new LineReader(is) ;
      // Only the first line is used; any further lines in the file are ignored.
      String it = reader.readLine() ;
      byte[] bytes = StringUtil.hexToBytes(it) ;
      reader.close() ;
      // Installs into target, not owner; the constructor lets the two differ.
      LicenseRecord lR = target.installLicense(bytes, null) ;
      if (lR == null)
      {
        // The German message means that no valid license was found, followed by the line that was
        // read.
        Logger.logMessage("Keine g\u00fcltige Lizenz! \"" + it + "\"") ;
      }
    }
    catch (Exception e)
    {
      Logger.logException("Fehler beim Lizenz Importieren!", e) ;
    }
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
