package onyx.ui.view;

import java.util.Hashtable;

import javax.microedition.widget.Command;
import javax.microedition.widget.n5oz;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Image;

/**
 * Choice list that delegates to an {@link IndexSource} host when it
 * implements one.
 */
public class ChoiceItem extends n5oz {
	private IndexSource host;
	private Hashtable itemsByName;
	private boolean scrollable;

	public ChoiceItem(String caption, int flags) {
		super(caption, flags);
		// Setting bit 0x10 in flags turns scrollable off.
		scrollable=((flags & 0x10)==0);
		
		// A subclass implementing IndexSource becomes its own host, and most calls then go to it.
		if (this instanceof IndexSource)
			host=(IndexSource)this;
	}

	public boolean hasDialog() {
		 return this.host!=null;
	}
	
	public boolean showRestartHint() {
		return (host!=null) ? host.isReady() : false;
	}
		
	/**
	 * With a host, only host.getIndex is used, and neither the nested items nor the name are added
	 * here. Without one, the nested options are added before the name.
	 */
	public int addItem(ItemDescriptor p) {
		int index=-1;
		if (this.host!=null) {
			index=host.getIndex(p);
		} else {
			if (p.items != null) {
				int ar = p.items.length;
				for (int i1 = 0;i1 < ar;i1++) {
					this.addOption(p.items[i1]);
				}
			}
			index=this.ges8(p.name, p.image);
		}
		return index;
	}
	
	/**
	 * The names other callers give addItem.
	 */
	public int addDescriptor(ItemDescriptor p) {
		return addItem(p);
	}

	public int addMenuItem(ItemDescriptor p) {
		return addItem(p);
	}

	// The names callers give the List's command and item calls.

	public void addAction(Command command) {
		this.ilgi(command);
	}

	public void addCommand(Command command) {
		this.ilgi(command);
	}

	public void removeCommand(Command command) {
		this.ges8(command);
	}

	/**
	 * The command a click on an entry gives.
	 */
	public void setDefaultAction(Command command) {
		this.ghm7(command);
	}

	public void setDefaultCommand(Command command) {
		this.ghm7(command);
	}

	public void setListener(qkk listener) {
		this.ges8(listener);
	}

	public void clear() {
		this.clearItems();
	}

	public int addIconItem(String text, Image icon) {
		return this.append(text, icon);
	}

	/**
	 * Shows a message as an entry of the list, such as the loading note of an empty list.
	 */
	public int showMessage(String text, Image icon) {
		return this.append(text, icon);
	}

	public Visualisation getViewFlags() {
		return getVisualisation2();
	}

	/**
	 * Options are deduplicated by their ghm7 title; null items and repeated titles are skipped.
	 */
	private void addOption(Command menuItem) {
		if (menuItem==null)
		return;
			
		if (itemsByName==null)
			itemsByName=new Hashtable();
	
		String title=menuItem.ghm7();
		if (itemsByName.get(title)==null) {
			itemsByName.put(title,menuItem);
		    this.ilgi(menuItem);
		}
	}
	
	/**
	 * Without a host, returns the first exact match by equals, or -1 if there is none.
	 */
	public int indexOfItem(String name) {
		if (host==null) {
			int len=this.c_();
			for (int i=0;i<len;i++) {
				if (this.ges8(i).equals(name))
				return i;
			}
			return -1;
		} else {
			return host.getIndex(name);
		}
	}

	/**
	 * Attached only when a host exists and its widget reports mode 2.
	 */
	public boolean isWidgetAttached() {
		if (host!=null) {
			Widget w=host.getWidget();
			if ((w!=null) && (w.getMode()==2)) {
				return true;
			}
		}
		return false;
	}

	public void setVisualisation2(Visualisation mode) {
		if (host!=null)
		host.setVisualisation(mode);	
	}
	
	public Visualisation getVisualisation2() {
		// Without a host the hint is NONE, which is null.
		return (host!=null) ? host.getVisualisation() : Visualisation.NONE;
	}
}
