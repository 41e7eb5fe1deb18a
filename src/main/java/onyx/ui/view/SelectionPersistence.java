/*
 * Stores a TypedItem's selection as a string under a property key. serialize writes 'F' plus one
 * '1' or '0' per entry when ges8 gives a positive result, and otherwise 'I' plus a single index.
 * restore reads either form back. Property errors are printed and swallowed.
 */
package onyx.ui.view;

import javax.microedition.widget.TypedItem;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.StringUtil;

public class SelectionPersistence {
	
	public static int indexOf(TypedItem item2, String item) {
		int slen = item2.c_();
		for (int i = 0;i < slen;i++) {
			if (item2.ges8(i).equals(item))
				return i;
		}
		return -1;
	}

	public static void save(TypedItem item2, String p) {
		String prefs=serialize(item2);
		if (prefs!=null) {
			try {
				PropertyManager.getInstance().setString(p,prefs);
			}catch (Exception xe) {
				xe.printStackTrace();
			}
		}
	}

	public static void load(TypedItem item2, String p) {
		try {
			String persistedPrefs = PropertyManager.getInstance().getString(p);
			if (persistedPrefs!=null)
				restore(item2,persistedPrefs);
		}catch (Exception xe) {
			xe.printStackTrace();
		}
	}

	public static void restore(TypedItem item2, String persistedPrefs) {
		// Strings under two characters, such as a bare "F", are ignored.
		if (persistedPrefs.length()<2)
			return;
		
		char mode=persistedPrefs.charAt(0);
		if (mode=='F') {
			if (item2.c_()>0) {
				boolean[] rpc= new boolean[item2.c_()];
				// Character i maps to entry i-1; extra characters are dropped and missing entries
				// stay false, so "F10" on three entries gives true, false, false.
				for (int i=1;i<persistedPrefs.length();i++) {
					int j=i-1;
					if (j<item2.c_()) {
						rpc[j]=persistedPrefs.charAt(i)=='1';
					}
				}
				item2.ilgi(rpc);
			}
		} else if (mode=='I') {
			int s=StringUtil.parseInt(persistedPrefs.substring(1));
			item2.ges8(s,true);
		}
	}

	public static String serialize(TypedItem group) {
		if (group.c_()>0) {
			boolean rpc[]=new boolean[group.c_()];
			int res=group.ges8(rpc);
			StringBuffer po=new StringBuffer();
			if (res>0) {
				po.append('F');
				for (int i=0;i<group.c_();i++) {
					po.append(rpc[i]?'1':'0');
				}
			} else {
				po.append("I"+group.b_());
			}
			return po.toString();
		}
		return null;
	}
}
