package fendelor.license;

import javax.microedition.widget.av5z;
import javax.microedition.widget.d5cl;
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
  public void ges8(av5z o, d5cl s)
  {
    if (o == Dialogs.nextCommand)
    {
      owner.requestLicense(list) ;
    }
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
