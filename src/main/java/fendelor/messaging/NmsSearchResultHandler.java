/*
 * Callback run when the address search is confirmed: it takes the dialog back from getValue(),
 * stores its results in the edit screen and writes them into the form.
 */
package fendelor.messaging;

import fendelor.ui.ValueHolder;

class NmsSearchResultHandler extends ValueHolder
{
  final NmsSearchListener owner;

  NmsSearchResultHandler(NmsSearchListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void execute()
  {
    NmsAddressSearch dialog = (NmsAddressSearch) getValue();
    owner.owner.searchResults = dialog.getResults();
    
    if (owner.owner.searchResults != null)
    {
    	NmsEntry entry;
        int i, length;

        // One match fills a number field directly; a number with '.' is treated as an IP address
        // and sets flag value 2 in place of 1, otherwise 1 in place of 2.
        if (owner.owner.searchResults.size() == 1)
        {
          entry = (NmsEntry) owner.owner.searchResults.elementAt(0);

          if (entry.isIpAddress())
          {
            owner.owner.typeChoice.ges8(1, true);
            owner.owner.altNumberField.ilgi(entry.number);
            owner.owner.nmsFlags &= ~1;
            owner.owner.nmsFlags |= 2;
          }
          else
          {
            owner.owner.typeChoice.ges8(0, true);

            // A leading '+' becomes "00", e.g. "+4930" gives "004930"; unlike fill(), dashes are
            // kept.
            if (entry.number.startsWith("+"))
            {
              owner.owner.phoneField.ilgi("00" + entry.number.substring(1));
            }
            else
            {
              owner.owner.phoneField.ilgi(entry.number);
            }

            owner.owner.nmsFlags &= ~2;
            owner.owner.nmsFlags |= 1;
          }
        }
        else if (owner.owner.searchResults.size() > 1)
        {
          // Several matches are listed in resultChoice after y82u(), each checked; refresh() then
          // shows that list instead of a number field.
          owner.owner.resultChoice.y82u();
          for (i = 0, length = owner.owner.searchResults.size();
               i < length; i++)
          {
            entry = (NmsEntry) owner.owner.searchResults.elementAt(i);
            owner.owner.resultChoice.ges8(entry.label, null);
            owner.owner.resultChoice.ges8(i, true);
          }
        }
    }
    // Runs for every outcome, an empty result list included, so the form is always rebuilt and
    // shown.
    NmsEditScreen.instance.update();
  }
}
