/*
 * Links a DialogParser's pages into a sequence: a page finishing with state 0 advances the
 * parser's index and shows the next page, and after the last page the outer listener receives
 * state 0.
 */
package fendelor.license.dialog;

import fendelor.app.util.ConfigTable;

class ChainListener
    implements LicenseListener {
  final DialogParser parser;
  final LicenseListener next;
  final ConfigTable params;

  ChainListener(DialogParser parser,LicenseListener next,ConfigTable params) {
    this.parser = parser;
    this.next = next;
    this.params = params;
  }

  @Override
  public void onLicenseStateChanged(int state,ConfigTable params) {
    // State 0 forwards the params captured at construction, states 1 and 2 forward the incoming
    // params, and any other state is ignored.
    switch(state) {
      case 0:
        parser.index++;
        if(parser.index < parser.dialogs.size()) {
          parser.showDialog(next,this.params);
        }
        else {
          next.onLicenseStateChanged(0,this.params);
        }
        break;

      case 1:
        next.onLicenseStateChanged(1,params);
        break;

      case 2:
        next.onLicenseStateChanged(2,params);
        break;
    }
  }
}
