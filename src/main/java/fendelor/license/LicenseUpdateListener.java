/*
 * Command listener for a screen with a text field that holds a license file path. It remembers the
 * screen that was current when it was created; on the continue command it passes the non-empty
 * string from source.ot3q() to LicenseManager.requestLicenseFile, and for every command it then
 * returns the display to that remembered screen.
 */
package fendelor.license;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.qkk;
import javax.microedition.widget.TextFieldItem;

import fendelor.ui.AppController;
import fendelor.ui.Dialogs;

// -----------------------------------------------------------------------------

class LicenseUpdateListener
  implements
    qkk
{
  // ---------------------------------------------------------------------------

  final LicenseManager owner ;
  final TextFieldItem source ;
  Screen previousState ;

  // ---------------------------------------------------------------------------

  LicenseUpdateListener(LicenseManager lm, TextFieldItem source)
  {
    this.owner = lm ;
    this.source = source ;
    // Captured at construction, so the listener must be created while the screen to return to is
    // still the current one.
    this.previousState = AppController.getDisplay().getCurrent() ;
  }

  // ---------------------------------------------------------------------------

  @Override
  public void ges8(Command o, Screen s)
  {
    if (o == Dialogs.continueCommand)
    {
      String path = source.ot3q() ;
      // An empty string skips the request but the screen is still restored.
      if (path.length() > 0)
      {
        LicenseManager.getInstance().requestLicenseFile(path) ;
      }
      AppController.getDisplay().setDisplay(previousState) ;
    }
    else
    {
      AppController.getDisplay().setDisplay(previousState) ;
    }
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
