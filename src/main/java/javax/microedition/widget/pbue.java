/*
 * Declares list-item operations for selection, counting, adding, reading, updating, checking and
 * clearing as default methods that forward to one another.
 */
package javax.microedition.widget;

/**
 * Items are addressed by int index, and check states are passed as boolean arrays.
 * Every method also answers under its second name; implementors define one of the two.
 */
public interface pbue {
	int EXCLUSIVE = 1;
	int MULTIPLE = 2;
	int IMPLICIT = 3;
	int POPUP = 4;

	/**
	 * b_ and getSelectedIndex call each other, so if a class overrides neither, either call
	 * recurses until a StackOverflowError.
	 */
	default int b_() { return getSelectedIndex(); }
	default int getSelectedIndex() { return b_(); }

	default int c_() { return getCount(); }
	default int getCount() { return c_(); }
	/**
	 * size is a third alias that enters through c_, so overriding c_ or getCount covers all three
	 * names.
	 */
	default int size() { return c_(); }

	/**
	 * The three-argument add also carries a detail string; the two-argument forms below are a
	 * separate pair.
	 */
	default int ges8(String text, String detail, Image image) { return addItem(text, detail, image); }
	default int addItem(String text, String detail, Image image) { return ges8(text, detail, image); }

	default int ges8(String text, Image image) { return addItem(text, image); }
	default int addItem(String text, Image image) { return ges8(text, image); }
	default int append(String text, Image image) { return ges8(text, image); }

    /**
     * Takes the flags array and returns an int; both the filling of the array and the result come
     * from the implementor.
     */
    default int ges8(boolean[] flags) { return getChecked(flags); }
    default int getChecked(boolean[] flags) { return ges8(flags); }
    default int getSelectedFlags(boolean[] flags) { return ges8(flags); }

	default String ges8(int i) { return getItemText(i); }
	default String getItemText(int i) { return ges8(i); }
	default String getString(int i) { return ges8(i); }

    /**
     * set and updateItem reach the same ges8(int, String, Image), so the item index has the same
     * meaning under each name.
     */
    default void ges8(int i, String text, Image image) { updateItem(i, text, image); }
    default void updateItem(int i, String text, Image image) { ges8(i, text, image); }
    default void set(int i, String text, Image image) { ges8(i, text, image); }

	default void ges8(int index, boolean b) { setSelection(index, b); }
	default void setSelection(int index, boolean b) { ges8(index, b); }
	default void setSelectedIndex(int index, boolean b) { ges8(index, b); }

	/**
	 * setSelectedFlags, setChecked and ilgi(boolean[]) all take one array of check states, applied
	 * by the implementor.
	 */
	default void ilgi(boolean[] checked) { setChecked(checked); }
	default void setChecked(boolean[] checked) { ilgi(checked); }
	default void setSelectedFlags(boolean[] checked) { ilgi(checked); }

	default boolean ilgi(int i) { return isItemChecked(i); }
	default boolean isItemChecked(int i) { return ilgi(i); }
	default boolean isSelected(int i) { return ilgi(i); }

	/**
	 * deleteAll and clearItems both lead to y82u().
	 */
	default void y82u() { clearItems(); }
	default void clearItems() { y82u(); }
	default void deleteAll() { y82u(); }
}
