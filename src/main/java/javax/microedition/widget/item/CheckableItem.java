/*
 * Base for option lists whose options are child views of a container ViewGroup. Subclasses supply
 * the option view; addItem appends it, plus a plain TextView when help text is given. Index-taking
 * methods use raw child positions, which count help views, while setChecked and getChecked number
 * only CompoundButtons in order. With options A (help "h") and B, the raw positions are A 0, h 1
 * and B 2, but B is entry 1 in a checked array.
 */
package javax.microedition.widget.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.BaseItem;
import javax.microedition.widget.Image;
import javax.microedition.widget.pbue;

public abstract class CheckableItem extends BaseItem implements pbue {
	/**
	 * The option view added last. setActive and canFocus look only at it, and it is null when
	 * there are no options.
	 */
	private TextView label;
	
	protected abstract TextView createOptionView();

    CheckableItem(String label, ViewGroup container) {
        super(label);
        attachTo(container);
    }
    
    public int addItem(String label, Image picture) {
        return addItem(label, null, picture);
    }

    /** {@inheritDoc} */
    public int addItem(String label, String helpText, Image picture) {
	    TextView cb = createOptionView();
		((ViewGroup)this.getContainer()).addView(cb);
		cb.setTextColor(0xF0053868);
		this.label = cb;
		cb.setText(label);
		if (helpText != null) {
			TextView tv = new TextView(MIDlet.getContext());
			tv.setTextColor(0xF0053868);
			tv.setText(helpText);
			((ViewGroup)this.getContainer()).addView(tv);
		}
		return ((ViewGroup)this.getContainer()).getChildCount()-1;
    }

    /**
     * Removes help views too and forgets label, so canFocus then returns false.
     */
    public void clearItems() {
		((ViewGroup)this.getContainer()).removeAllViews();
		this.label = null;
    }

	@Override
	public void setActive(boolean enabled) {
		if (label != null) {
			label.setEnabled(enabled);
		}
	}

	public boolean canFocus() {
		return label != null ? label.isEnabled() : false;
	}

    /**
     * The array needs an entry for each CompoundButton child, in order; help views are skipped
     * without using an entry.
     */
    public void setChecked(boolean[] checked) {
	    ViewGroup container = ((ViewGroup)this.getContainer());
	    int position = 0;
	    for (int i=0; i<container.getChildCount(); i++) {
		    if (!(container.getChildAt(i) instanceof CompoundButton)) continue;
		    CompoundButton box = (CompoundButton)container.getChildAt(i);
		    box.setChecked(checked[position++]);                        
	    }
    }

    /**
     * Counts every child, help views included.
     */
    public int getCount() {
	    ViewGroup container = (ViewGroup)(this.getContainer());
	    return container.getChildCount();
    }

    public int getChecked(boolean[] checked) {
	    ViewGroup container = (ViewGroup)(this.getContainer());
	    int position = 0;
	    for (int i=0; i<container.getChildCount(); i++) {
		    if (!(container.getChildAt(i) instanceof CompoundButton)) continue;
		    CompoundButton box = (CompoundButton)container.getChildAt(i);
		    // A short array stops the walk: with three boxes and an array of 2, two entries are
		    // filled and 2 is returned.
		    if (position >= checked.length) return checked.length;
		    checked[position++] = box.isChecked();
	    }
	    return position;
    }

    public String getItemText(int i) {
	    ViewGroup container = (ViewGroup)(this.getContainer());
	    View view = container.getChildAt(i);
	    // getChildAt gives null for an index out of range, which fails the instanceof test and
	    // yields "".
	    return view instanceof TextView ? ""+((TextView)view).getText() : "";
    }

    /**
     * The image is ignored. An index outside the children, or one that points to a non-TextView,
     * does nothing.
     */
    public void updateItem(int i, String item, Image image) {
	    ViewGroup container = (ViewGroup)(this.getContainer());
	    View view = container.getChildAt(i);
	    if (view instanceof TextView) {
		    ((TextView)view).setText(item);
	    }
    }

    /**
     * Children that are not CompoundButtons are skipped. Returns the raw index of the first
     * checked child, or -1.
     */
    public int getSelectedIndex() {
		ViewGroup container = (ViewGroup)this.getContainer();
	    for (int i=0; i<container.getChildCount(); i++) {
		    View child = container.getChildAt(i);
		    if (child instanceof CompoundButton && ((CompoundButton)child).isChecked()) {
			    return i;
			}
		}
	    return -1;
    }

    public boolean isItemChecked(int i) {
		ViewGroup container = (ViewGroup)this.getContainer();
	    boolean result = false;
	    // Out-of-range indices give false.
	    if (i < container.getChildCount()) {
		    View view = container.getChildAt(i);
		    result = view instanceof CompoundButton && ((CompoundButton)view).isChecked();
		}
	    return result;
    }

    public void setSelection(int viewIndex, boolean status) {
	    View item = ((ViewGroup)this.getContainer()).getChildAt(viewIndex);
	    // Inside a RadioGroup, checking one button unchecks the others.
	    if (item instanceof CompoundButton) ((CompoundButton)item).setChecked(status);
    }
}
