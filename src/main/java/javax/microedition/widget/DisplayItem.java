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
	public abstract void setCommand(av5z command);
	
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
	public abstract SelectionListener getContent();	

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
	public abstract void setDialogHost(CommandList x);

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
}
