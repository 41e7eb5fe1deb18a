package javax.microedition.widget;

import javax.microedition.widget.item.CheckBoxItem;
import javax.microedition.widget.item.ForwardingFormItem;
import javax.microedition.widget.item.RadioGroupItem;
import javax.microedition.widget.item.SpinnerItem;

/**
 * A form item that contains multiple elements. The item type decides how the
 * elements are presented (radio group, check boxes or spinner).
 *
 */
public class TypedItem extends ForwardingFormItem
{
	/**
	 * Create a TypedItem with the specified label and type.
	 * 
	 * @param label The label to use for this element.
	 * @param type The item type (used for selection).
	 */
	public TypedItem(String label, int type)
	{
		this(label, type, true);
	}

	/**
	 * Create a TypedItem with the specified label and type and add an array of items.
	 * 
	 * @param label The label to use for this element.
	 * @param type The item type (used for selection).
	 * @param itemList The array of elements to add.
	 * @param imageList The images to be displayed with the items in <code>itemList</code> (may be null).
	 */
	public TypedItem(String label, int type, String[] itemList, Image[] imageList)
	{
		this(label, type, itemList, imageList, true);
	}

	/**
	 * userClass is not read here. Both public constructors pass true.
	 */
	TypedItem(String label, int type, boolean userClass)
	{
		super(createItem(type, label));
	}

	TypedItem(String label, int type, String[] itemList, Image[] imageList, boolean userClass)
	{
		this(label, type, userClass);
		// itemList must not be null. When imageList is given it needs at least as many entries as
		// itemList.
		for (int i=0; i < itemList.length; i++) 
		{
			if (imageList == null) super.addItem(itemList[i], null);
			else super.addItem(itemList[i], imageList[i]);
		}
	}
	
	/**
	 * Type 1 gives a radio group, 2 gives check boxes and 4 gives a spinner. Any other type yields
	 * null, which is passed to ForwardingFormItem.
	 */
	private static pbue createItem(int type, String label)
	{
		pbue item = null;
		switch (type)
		{
		case 1:
			item = new RadioGroupItem(label);
			break;
			
		case 2:
			item = new CheckBoxItem(label);
			break;
			
		case 4:
			item = new SpinnerItem(label);
			break;
		}
		return item;
	}

	/**
	 * A mark kept with the item (a map already on the device, for example).
	 */
	private boolean checked;

	public void ges8(boolean mark)
	{
		checked = mark;
	}

	public boolean isChecked()
	{
		return checked;
	}

	/*
	 * Choice operations under the other names callers use.
	 */
	public void setChecked(int index, boolean selected)
	{
		setSelection(index, selected);
	}

	public boolean getStateFlag(int index)
	{
		return isItemChecked(index);
	}

	public int current()
	{
		return getSelectedIndex();
	}
}
