/*
 * Selection listener on the edit screen's number fields that opens the shared address search with
 * an NmsSearchResultHandler as callback and starts its search; a failure is only logged.
 */
package fendelor.messaging;

import javax.microedition.widget.Command;
import javax.microedition.widget.SelectionListener;
import javax.microedition.widget.DisplayItem;

import fendelor.app.util.Logger;

class NmsSearchListener implements SelectionListener
{
	final NmsEditScreen owner;
	
	NmsSearchListener(NmsEditScreen owner) {
		this.owner = owner;
	}
	
  @Override
  public void ges8(Command choiceOption, DisplayItem source)
  {
    NmsAddressSearch dialog;

    try
    {
      dialog = NmsAddressSearch.open(new NmsSearchResultHandler(this));
      dialog.start();
    }
    catch (Exception e)
    {
      Logger.logException("can't cerate NmsAdrSearchDialog", e);
    }
  }
}
