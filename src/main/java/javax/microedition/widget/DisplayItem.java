package javax.microedition.widget;

import android.view.View;

import java.util.Vector;

/**
 * Base class of the items that can be displayed.
 *
 */
public abstract class DisplayItem
{
	/**
	 * Stays -1 until an index is assigned.
	 */
	public int index = -1;

	/**
	 * Called when an item should display the current value.
	 */
	public abstract void update();

	/**
	 * Returns if the item can be focused.
	 * 
	 * @return true if the element can be focused
	 */
	public boolean canFocus()
	{
		// Defaults to not focusable. Subclasses that accept focus override this.
		return false;
	}

	/**
	 * Sets the active state of this item.
	 */
	public void setActive(boolean x)
	{
	}
	
	/**
	 * Returns the current title.
	 * 
	 * @return the title.
	 */
	public abstract String getTitle();

	/**
	 * Change the text of this element.
	 * 
	 * @param title The new text for this element.
	 */
	public abstract void setTitle(String title);
	
	/**
	 * Bind this element to the corresponding command.
	 * 
	 * @param command The command to invoke (may be null).
	 */
	public abstract void setCommand(Command command);
	
	/**
	 * Use this element as event source for the content of this element.
	 * 
	 * @param content The element to use as content.
	 */
	public abstract void setContent(SelectionListener content);	
	
	/**
	 * Returns the current content listener.
	 * 
	 * @return The current content listener if any or null.
	 */
	public SelectionListener getContent() {
		return getSelectionListener();
	}

	/**
	 * The same call under its other name; subclasses override one of the two.
	 */
	public SelectionListener getSelectionListener() {
		return getContent();
	}


	/**
	 * Returns the view of this item.
	 * 
	 * @return The view of this item.
	 */
	public abstract View getView();
	
	/**
	 * Each DisplayItem can have an item-listener set.
	 * @param listener The item-listener (may be null)
	 */
	public abstract void setListener(ItemListener listener);
	
	/**
	 * Sets the dialog host of this item (may be null).
	 * 
	 * @param x The dialog host.
	 */
	public abstract void setDialogHost(Form x);

	/**
	 * Returns the children of this item.
	 * 
	 * @return The children of this item.
	 */
	public abstract Vector getChildren();
	
	/**
	 * Set the state of this item.
	 * 
	 * @param state The state of this item.
	 */
	public abstract void setState(int state);	
	
	/**
	 * Returns the type of this item.
	 * 
	 * @return The type of this item.
	 */
	public abstract int getType();

	/*
	 * The same operations under the other names callers use.
	 */
	public void a_() { update(); }
	public void notifyStateChanged() { update(); }
	public String a64() { return getTitle(); }
	public String getLabel() { return getTitle(); }
	public void ges8(String title) { setTitle(title); }
	public void setLabel(String title) { setTitle(title); }
	public void ges8(Command command) { setCommand(command); }
	public void addCommand(Command command) { setCommand(command); }
	public void ges8(SelectionListener l) { setContent(l); }
	public void setItemCommandListener(SelectionListener l) { setContent(l); }
	public SelectionListener bibe() { return getContent(); }
	public View ch5e() { return getView(); }
	public void ges8(ItemListener l) { setListener(l); }
	public void ges8(Form form) { setDialogHost(form); }
	public Vector ghm7() { return getChildren(); }
	public void ghm7(int layout) { setState(layout); }
	public void setLayout(int layout) { setState(layout); }
	public int kfmz() { return getType(); }
	public int getLayout() { return getType(); }
}
