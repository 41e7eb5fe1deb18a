/*
 * Builds the contact list from the phone's address book, or from a bundle of saved name and number
 * pairs. The no-argument constructor takes its activity from MIDlet.ges8 and leaves the list empty
 * when that is null. It queries the newer contacts provider through ContactCursor and falls back
 * to the older Contacts.Phones table when that path throws. Each cursor row becomes one Contact
 * holding a name and a number.
 */
package javax.microedition.contacts;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Contacts;

import java.util.ArrayList;

import javax.microedition.midlet.MIDlet;

public class AndroidContactList extends ContactList{

	public AndroidContactList(){
		if (MIDlet.ges8 != null) {
			Activity activity=(Activity)MIDlet.ges8;
			int dataColumn;
			int nameColumn;
			Cursor c=null;
			// Class.forName throws when ContactsContract is absent, which sends control to the
			// older query below; any other exception from ContactCursor also lands there.
			try{
				Class.forName("android.provider.ContactsContract");
				ContactCursor cc=new ContactCursor();
				c=cc.queryPhones(activity.getContentResolver());
				dataColumn=cc.dataColumn;
				nameColumn=cc.nameColumn;
			}catch(Exception e){
				c=activity.getContentResolver().query(Contacts.Phones.CONTENT_URI,new String[]{
						Contacts.Phones.NAME, Contacts.Phones.NUMBER }, null, null,Contacts.Phones.NAME);
				dataColumn=c.getColumnIndex(Contacts.Phones.NUMBER);
				nameColumn=c.getColumnIndex(Contacts.Phones.NAME);
			}
			// Hands the cursor to the activity, which then manages its lifecycle.
			activity.startManagingCursor(c);


			int count=c.getCount();
			// Rows are read by position, so the list keeps the cursor's sort order, which is by
			// name on both query paths.
			for(int i=0;i<count;i++){
				c.moveToPosition(i);
				add(new Contact(c.getString(nameColumn),c.getString(dataColumn)));
			}
		}
	}


	public AndroidContactList(Bundle bundle){
		// The list alternates names and numbers, so [n1, p1, n2, p2] yields two contacts, (n1, p1)
		// and (n2, p2).
		ArrayList<CharSequence> vec=bundle.getCharSequenceArrayList("contacts");
		for(int i=0;i<vec.size();i+=2)
			add(new Contact((String)vec.get(i),(String)vec.get(i+1)));

	}

	@Override
	public boolean supportsType(int type){
		// Matches the three field codes that Contact can answer.
		return (type==106 || type==105 || type==115);
	}

}
