/*
 * Command listener tied to a ReplaceConfirmTask; for any command and screen it calls
 * setBusy(false) on the current map from MapRegistry.
 */
package fendelor.apps.navBrowser;

import fendelor.apps.commands.MapRegistry;

class DismissListener  implements  javax.microedition.widget.qkk{
    final  ReplaceConfirmTask owner;
  DismissListener(ReplaceConfirmTask browser) {
        owner=browser;
    }
  /**
   * Every command exits the application, passing false.
   */
  @Override
  public void ges8(javax.microedition.widget.Command cmd, javax.microedition.widget.Screen arg1) {
        MapRegistry.getCurrentMap().setBusy(false);
    }
}
