/*
 * Builds and appends form widgets. When DeviceInfo reports flag 8, createMenu builds a header
 * menu: the title gets a "+" prefix, each entry is exactly 20 characters, and the menu is marked
 * with 256. appendMenuItem detects that mark and places the menu's name as a separate TextButton
 * before the menu.
 */
package fendelor.ui;

import fendelor.apps.commands.DeviceInfo;

public class ComponentFactory {

	public static javax.microedition.widget.TypedItem createMenu(String title, int style, String[] items, javax.microedition.widget.Image[] icons) {
		return DeviceInfo.getInstance().hasFlag(8) ? createHeaderMenu(title, style, items, icons) : new javax.microedition.widget.TypedItem(title, style, items, icons);
	}

	public static void appendMenuItem(javax.microedition.widget.Form queue, javax.microedition.widget.DisplayItem item) {
		String itemName = item.a64();

		// a flagged menu gets its label as a separate item
		if (itemName != null && item instanceof javax.microedition.widget.TypedItem && ((javax.microedition.widget.TypedItem) item).kfmz() == 256) {
			queue.ilgi(new javax.microedition.widget.TextButton(itemName, ""));
			item.ghm7(0);
			item.ges8("");
		}

		queue.ilgi(item);
	}

	public static void appendChoice(javax.microedition.widget.Form queue, javax.microedition.widget.DisplayItem item) {
		appendMenuItem(queue, item);
	}

	public static javax.microedition.widget.TextFieldItem createLabel(String s, String hint, int style, int priority) {
		// A non-null label gets a trailing newline; null passes through unchanged.
		s = s != null ? s + "\n" : s;
		javax.microedition.widget.TextFieldItem item = new javax.microedition.widget.TextFieldItem(s, hint, style, priority);
		return item;
	}

	private static javax.microedition.widget.TypedItem createHeaderMenu(String name, int style, String[] items, javax.microedition.widget.Image[] icons) {
		String[] array = new String[items.length];

		for (int i = 0; i < array.length; i++) {
			// Pads with spaces, then cuts to 20 characters: "Open" becomes "Open" plus 16 spaces,
			// and a 25-character entry loses its last 5.
			array[i] = items[i] + "                     ";
			array[i] = array[i].substring(0, 20);
		}

		// prepend + mark to make a header
		javax.microedition.widget.TypedItem menu = new javax.microedition.widget.TypedItem("+" + name, style, array, icons);
		menu.ghm7(256);
		return menu;
	}
}
