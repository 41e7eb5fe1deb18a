/*
 * Registers a content provider under the contacts authority that answers each query with two phone
 * rows, and points MIDlet.ges8 at a fresh Activity. It then checks that AndroidContactList
 * enumerates one Contact per row, in the provider's order. The @Before and @After methods save and
 * restore ges8, so the tests that follow keep the value the runner set.
 */
package javax.microedition.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Enumeration;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

/** The phone book comes from the contacts provider: one contact per phone number. */
@RunWith(J2meTestRunner.class)
public class AndroidContactListTest {

	/** The MIDlet's context the other tests run with, given back after this test. */
	private android.content.Context appContext;

	@Before
	public void keepAppContext() {
		appContext = MIDlet.ges8;
	}

	@After
	public void restoreAppContext() {
		MIDlet.ges8 = appContext;
	}

	/** A contacts provider with two phone numbers. */
	public static class PhoneBook extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Values are placed by position, so they match only a projection that lists number,
			// name and MIME type in that order.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { "+49 89 1234", "Anna", Phone.CONTENT_ITEM_TYPE });
			c.addRow(new Object[] { "+39 06 5678", "Bruno", Phone.CONTENT_ITEM_TYPE });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void readsNamesAndNumbers() {
		// Queries to contacts URIs through the resolver now reach PhoneBook.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		// Set after the provider is registered, and given back by restoreAppContext.
		MIDlet.ges8 = Robolectric.buildActivity(Activity.class).setup().get();

		ContactList list = new AndroidContactList();
		assertEquals(true, list.supportsType(115));
		Enumeration e = list.enumerateContacts();
		Contact anna = (Contact) e.nextElement();
		assertEquals("Anna", anna.getField(106, 0));
		assertEquals("+49 89 1234", anna.getFields(115, 0)[0]);
		assertEquals("Bruno", ((Contact) e.nextElement()).getField(105, 0));
		// Two rows give exactly two contacts.
		assertFalse(e.hasMoreElements());
	}
}
