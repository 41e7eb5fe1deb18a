/*
 * A Vector of contacts whose enumeration follows insertion order; it supports no contact type
 * unless a subclass overrides supportsType.
 */
package javax.microedition.contacts;

import java.util.Enumeration;
import java.util.Vector;

public class ContactList extends Vector{

	public static final String PHONE_MIME_TYPE= null;

	public Enumeration enumerateContacts(){
		return super.elements();
	}


	public boolean supportsType(int type){
		return false;
	}

}
