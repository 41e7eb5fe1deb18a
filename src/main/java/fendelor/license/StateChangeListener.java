/*
 * Command listener tied to one LicenseFeatureList: on the next command it asks the owning
 * LicenseManager to request a license for that list, and it ignores every other command. Unlike
 * LicenseUpdateListener it does not change the displayed screen itself.
 */
package fendelor.license;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.qkk;

import fendelor.ui.Dialogs;

// -----------------------------------------------------------------------------

class StateChangeListener
  implements
    qkk
{
  // ---------------------------------------------------------------------------

  final LicenseManager owner ;
  final LicenseFeatureList list ;

  // ---------------------------------------------------------------------------

  StateChangeListener(
      LicenseManager lm, LicenseFeatureList list)
  {
    this.owner = lm ;
    this.list = list ;
  }

  // ---------------------------------------------------------------------------

  @Override
  public void ges8(Command o, Screen s)
  {
    if (o == Dialogs.nextCommand)
    {
      owner.requestLicense(list) ;
    }
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
