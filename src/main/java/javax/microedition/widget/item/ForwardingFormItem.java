/*
 * Lets a pbue stand in as a DisplayItem and a pbue at once. The constructor rejects null, casts
 * the same object to DisplayItem and, when it is a ButtonBar, makes the wrapper its delegate. Each
 * overridden method returns whatever the target returns, and the wrapper keeps no state beyond the
 * two references.
 */
package javax.microedition.widget.item;

import android.view.View;

import java.util.Vector;

import javax.microedition.widget.ButtonBar;
import javax.microedition.widget.Command;
import javax.microedition.widget.Form;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.Image;
import javax.microedition.widget.ItemListener;
import javax.microedition.widget.pbue;
import javax.microedition.widget.SelectionListener;

/**
 * Wraps a pbue and forwards every DisplayItem and pbue call to the same object.
 */
public class ForwardingFormItem extends DisplayItem implements pbue {
	/**
	 * Both fields point to the one target, seen through its two types.
	 */
	private DisplayItem targetItem;
	private pbue target;
	
    public ForwardingFormItem(pbue target) {
    	if (target==null)
    		throw new RuntimeException("target==null!");
        this.target = target;
        // Throws ClassCastException when the target is not also a DisplayItem.
        this.targetItem = (DisplayItem) target;
        // Only ButtonBar targets get a delegate; other DisplayItem targets are wrapped without
        // one.
        if (targetItem instanceof ButtonBar) {
        	((ButtonBar) targetItem).setDelegate(this);
        }
    }
    
    // DisplayItem:
    public void setCommand(Command command) {targetItem.setCommand(command);}
    public Vector getChildren() {return targetItem.getChildren();}
    public String getTitle() {return targetItem.getTitle();}
    public SelectionListener getSelectionListener() {
        return targetItem.getSelectionListener();
    }
    public void update() {targetItem.update();}
    public void setListener(ItemListener listener) {
	   targetItem.setListener(listener);
    }
    public void setContent(SelectionListener content) {targetItem.setContent(content);}
    public void setTitle(String title) {targetItem.setTitle(title);}
    public void setState(int state) {targetItem.setState(state);}
    public int getType() {return targetItem.getType();}
    public void setActive(boolean enabled) {targetItem.setActive(enabled);}
    public boolean canFocus() {return targetItem.canFocus();}
    public void setDialogHost(Form dialogHost) {targetItem.setDialogHost(dialogHost);}
    /**
     * Returns the target's own view object, so wrapper and target never show separate views.
     */
    public View getView() {return targetItem.getView();}

    // pbue:
	public int addItem(String label, Image image) {return target.addItem(label, image);}
	/**
	 * Label, help text and image go to the target unchanged, so the returned indices are the
	 * target's.
	 */
	public int addItem(String label, String helpText, Image image) {return target.addItem(label, helpText, image);}
	public void clearItems() {target.clearItems();}
	public int getChecked(boolean[] result) {return target.getChecked(result);}
	public int getSelectedIndex() {return target.getSelectedIndex();}
	public String getItemText(int i) {return target.getItemText(i);}
	public boolean isItemChecked(int i) {return target.isItemChecked(i);}
	public void updateItem(int i, String text, Image img) {target.updateItem(i, text, img);}
	public void setChecked(boolean[] checked) {target.setChecked(checked);}
	public void setSelection(int viewIndex, boolean status) {target.setSelection(viewIndex, status);}
	public int getCount() {return target.getCount();}
}
