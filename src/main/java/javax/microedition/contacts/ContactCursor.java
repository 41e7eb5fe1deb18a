/*
 * Queries the contacts Data table for phone rows and records where the number and name columns
 * sit, so that AndroidContactList can read rows without looking the indexes up again.
 */
package javax.microedition.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

class ContactCursor{

	int dataColumn;
	int nameColumn;

	public Cursor queryPhones(ContentResolver cr) {
		     // Only rows whose MIME type is the phone item type are returned, sorted by display
		     // name, with DATA1 holding the number.
		     Cursor phones = cr.query(Data.CONTENT_URI, new String[] { 
             Data.DATA1,
             Data.DISPLAY_NAME,
             Data.MIMETYPE, }, "Data.MIMETYPE=?", 
             new String[] { Phone.CONTENT_ITEM_TYPE },
                 Data.DISPLAY_NAME);
	
		// These indexes are valid only after queryPhones has run, and callers read them straight
		// after the call.
		dataColumn = phones.getColumnIndex(Data.DATA1);
		nameColumn = phones.getColumnIndex(Data.DISPLAY_NAME);

	return phones;
	}
}
