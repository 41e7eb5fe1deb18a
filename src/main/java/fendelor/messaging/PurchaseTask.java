/*
 * Runs the phone book query for the address search. execute collects name and number pairs for the
 * owner's query. onFinished then hands them to the owner, unless an error was recorded.
 */
package fendelor.messaging;

import java.util.Vector;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import javax.microedition.midlet.MIDlet;

import fendelor.lang.Messages;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

/**
 * The search job of the address search: reads the phone book entries whose name contains the
 * query and shows the first page of them.
 */
class PurchaseTask extends ExecutorBound
{
  final NmsAddressSearch owner;
  Vector found = new Vector();

  PurchaseTask(NmsAddressSearch owner)
  {
    this.owner = owner;
  }

  @Override
  public void execute()
  {
    Context c = MIDlet.getContext();
    // Without a context nothing is collected, and onFinished shows an empty result.
    if (c == null) return;
    // A null or blank query gives the pattern "%%", which matches every contact; rows come sorted
    // by display name.
    String query = owner.query == null ? "" : owner.query.trim();
    Cursor cur = c.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?", new String[]{"%" + query + "%"},
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
    if (cur == null) return;
    try
    {
      while (cur.moveToNext())
      {
        // Column 0 is the display name and column 1 the number, in the order of the projection.
        found.addElement(new NmsEntry(cur.getString(0), cur.getString(1)));
      }
    }
    finally
    {
      cur.close();
    }
  }

  @Override
  public void onFinished()
  {
    // After a failure the owner keeps its earlier entries and page.
    if (error != null)
    {
      Logger.logException2(Messages.loadError, error);
      return;
    }
    owner.entries = found;
    // Both page indexes go back to zero, so paging starts again with the new result.
    owner.pageStart = 0;
    owner.endIndex = 0;
    owner.showNextPage();
  }
}
