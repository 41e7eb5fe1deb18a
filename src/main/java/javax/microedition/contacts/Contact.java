/*
 * Holds one name and one phone number and answers field queries by numeric code: codes 105 and 106
 * give the name, 115 gives the number, and any other code gives null.
 */
package javax.microedition.contacts;

public class Contact{
	String name;
	String number;

	public Contact(String name,String number){
		this.name=name;
		this.number=number;
	}

	// 105 and 106 are the name fields, 115 is the phone number
	public int supportsField(int field){
		// Returns an int flag rather than a boolean: 1 for a known code and 0 otherwise.
		return (field==106 || field==105 || field==115)?1:0;
	}

	/**
	 * The second argument is not read.
	 */
	public String getField(int field,int dummy){
		switch(field){
			case 105:
			case 106:
				return name;
			case 115:
				return number;
		}
		return null;
	}

	public String[] getFields(int field,int dummy){
		switch(field){
			case 105:
			case 106:
				// Each known field is returned as a one-element array.
				return new String[]{name};
			case 115:
				return new String[]{number};
		}
		return null;
	}
}
