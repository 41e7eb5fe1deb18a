/*
 * Shows a list of items either as an embedded widget or inside a dialog, and turns commands into
 * context menus and listener callbacks. The constructor reads its flags and a stored view-mode
 * property to choose the host. It then builds one of two list adapters and wires up dialog buttons
 * or context-menu registration, and every later item operation goes to whichever adapter was
 * built. Commands are kept in ch5e, sorted by priority. A row tap calls ilgi(ItemViewHolder),
 * which either fires a single action through fire or opens a context menu that ges8(ContextMenu,
 * ...) fills from the list it prepared. fire passes actions to the listener in f2, except the two
 * view-switch commands, which rewrite the stored mode and close the screen.
 */
package javax.microedition.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import onyx.ui.view.Visualisation;
import onyx.ui.view.ItemDescriptor;
import onyx.ui.view.IndexSource;
import onyx.ui.view.Widget;
import fendelor.apps.navBrowser.R;
import fendelor.lang.Messages;
import fendelor.app.util.PropertyManager;

public class n5oz implements MenuItem.OnMenuItemClickListener, Screen, pbue, IndexSource {

	/**
	 * Default select command, fired by a tap that offers no actions; setSelectCommand replaces it
	 * in b74s.
	 */
	public static final Command b_ = new Command(
			"Select", 1, 0);
	
	/**
	 * View-switch command added in widget mode; fire stores "false" as this screen's view mode, so
	 * the next opening uses a dialog.
	 */
	public final static Command ilgi = new Command(
			"Ansicht -> Dialog", 1, 122);

	/**
	 * Counterpart added in dialog mode; fire stores "true", which selects the widget on the next
	 * opening.
	 */
	public final static Command ghm7 = new Command(
			"Ansicht -> Funkionszeile",
			1, 123);
	
	ListView y82u = null;
	ItemListAdapter bibe= null;
	humf a64 = null;
	/**
	 * Commands kept in ascending priority order by ilgi(Command); ghm7(int) filters them by type.
	 */
	Vector ch5e= new Vector();
	/**
	 * Actions prepared for the next context menu; ilgi(ItemViewHolder) sets them and they are
	 * nulled once the menu is built.
	 */
	private Vector h1xp = new Vector();
	Command b74s= b_;
	/**
	 * Remembered selected index, -1 until it is set by ges8(int, boolean) or by a long press in
	 * mode 5.
	 */
	int xcl5= -1;
	
	/**
	 * Holds the most recently added command of type 2, 3 or 7 instead of adding it to ch5e.
	 */
	Command xl6v= Screen.defaultItem;
	boolean ww36= true;
	n5oz zla8= this;
	qkk f2= new oh(zla8);
	String gpc0;
	private Visualisation ylh;
	private ViewGroup movt;
	int ot3q;
	MessageDialog gka2;
	private OverlayHost r241;
	lw1r ci4y;
	boolean dni2;
	private boolean rwij;
	/**
	 * Flag example: 0x91 sets widget display (0x10) and view switching (0x80), with list mode 1,
	 * which is single choice.
	 */
	public n5oz(String name, int flags) {
		this.gpc0= name;
		// 0x10: show as widget, 0x20/0x40: widget options, 0x80: view mode can be switched
		boolean visualisation = (flags & 0x10) != 0;
		boolean expands = (flags & 0x20) != 0;
		boolean overlay = (flags & 0x40) != 0;
		boolean supportsViewChange = (flags & 0x80) != 0;
		if (supportsViewChange) {
			// a stored view mode wins over the widget flag
			try {
				// The key is the screen name appended to the prefix, so each named screen keeps
				// its own mode; the first opening stores the flag's choice, and any exception
				// keeps that choice.
				String propVal = PropertyManager.getInstance().getString("PROPERTY_VIEW_MODE"+ this.gpc0);
				if (propVal == null) {
					PropertyManager.getInstance().setString("PROPERTY_VIEW_MODE"+ this.gpc0, "" + visualisation);
				} else {
					visualisation = propVal.equals("true");					
				}				
			} catch (Exception e) {
			}			
		}
		if (visualisation) {
			ylh= Visualisation.DISPLAY_AS_WIDGET.withFlags(flags);
			movt = new odcb(zla8, name, expands, overlay,getClass().getName());
			// Creates the title holder; with no dialog the branch that installs it as a dialog
			// title is skipped.
			this.ges8((ProgressToast) null);
		} else {
			ylh= Visualisation.NONE;
			// Dialog mode: whether gka2 is non-null is what later methods test to tell the two
			// hosts apart.
			gka2= new MessageDialog(zla8, name);
		}
		// the low four bits select the list mode
		ot3q= flags&0xf;
	    // Mode 5 uses the expandable list with the humf adapter in a64; every other mode uses
	    // ItemListAdapter in bibe, so exactly one of a64 and bibe is set.
	    if (5 == ot3q) {
	        qss3 cv= new qss3(this, MIDlet.ges8());
	        a64= new humf(MIDlet.ges8(), cv);
	        cv.setAdapter(a64);
	        cv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	        cv.setItemsCanFocus(false);
	        cv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	        cv.setGroupIndicator(null);
	        y82u= cv;
	    } else {
	        y82u= new ContextListView(zla8, MIDlet.ges8());
	        bibe= new ItemListAdapter(MIDlet.ges8(), y82u);
	        y82u.setAdapter(bibe);	        
	        y82u.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	        y82u.setItemsCanFocus(false);
	        // Modes other than 1, 2 and 3 keep the list's default choice mode.
	        switch (ot3q) {
	        case 1:
	            y82u.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	            break;
	        case 2:
	            y82u.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	            break;	            
	        case 3:
	            y82u.setChoiceMode(ListView.CHOICE_MODE_NONE);
	            break;
	        }
	    }
	    y82u.setBackgroundColor(0xffdfdfdf);
	    y82u.setBackgroundResource(R.drawable.gradient_box_nocorner);
	    // A zero cache colour hint keeps the drawable background visible while the list scrolls.
	    y82u.setCacheColorHint(0);
	    b74s = b_;
	    // Widget mode registers the list with the activity's context menu; dialog mode registers
	    // it with the dialog and adds a cancel button plus a button labelled with the actions
	    // text.
	    if (gka2 == null) {
	    	ges8(movt);
		    movt.addView(y82u);	    	
	    	((Activity) MIDlet.ges8()).registerForContextMenu(y82u);	    	
	    } else {
	    	gka2.setView(y82u);
	    	gka2.setButton(DialogInterface.BUTTON_NEGATIVE, Screen.defaultItem, new DialogButtonListener(this));
	    	gka2.setButton(DialogInterface.BUTTON_POSITIVE, Messages.actionsLabel, new ContextDialogListener(this));
	    	gka2.registerForContextMenu(y82u);
	    }
	    // Offers the command that switches to the mode not currently shown.
	    if (supportsViewChange) {
	    	if (visualisation) {
	    		ilgi(ilgi);
	    	} else {
	    		ilgi(ghm7);
	    	}	    	
	    } 
	}

	public void ges8(Screen content, int flags) {
		// The overlay host is created once, on first use, and at that point the list switches to a
		// translucent white (ARGB 0xddffffff).
		if (r241 == null) {
			r241 = new OverlayHost(zla8);
			y82u.setBackgroundColor(0xddffffff);
		}
		r241.show(content, flags);
	}

	public void ch5e() {
		if (r241 != null) {
			r241.hide();
		}
	}

	public boolean kfmz() {
		return r241 != null && r241.isShowing();
	}

	public Vector ges8(ItemViewHolder holder) {
		// Starts with every type-8 command, then appends the tapped item's own commands; a null
		// holder or item yields only the type-8 ones.
		Vector subList= ghm7(8);
		if (holder != null && holder.item != null && holder.item.items != null) {
			Command[] coptions= holder.item.items;
			for (Command a : coptions) {
				subList.addElement(a);
			}
		}
		return subList;
	}
	
	public Vector ghm7(int type) {
		Vector result= new Vector();
		for (Command ac : (Vector<Command>) ch5e) {
			if (ac.ghm7 == type) {
				result.addElement(ac);
			}
		}
		return result;
	}

	public void ges8(ContextMenu menu, View v,	ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(Messages.actionsLabel);
		Vector itemList;
		// A list prepared by ilgi(ItemViewHolder) wins once and is then cleared, so the next menu falls back
		// to the type-1 actions.
		if (h1xp != null && h1xp.size() > 0) {
			itemList= h1xp;
		} else {
			itemList= ghm7(1);
		}
		// Menu item ids are list positions; the closing defaultItem entry also uses id 0 and is
		// ignored by onMenuItemClick.
		for (int i= 0; i < itemList.size(); i++) {
			menu.add(Menu.NONE, i, Menu.NONE,
					(Command) itemList.elementAt(i)).setOnMenuItemClickListener(this);
		}
		h1xp = null;
		menu.add(Menu.NONE, 0, Menu.NONE, Screen.defaultItem).setOnMenuItemClickListener(this);
	}

	public void ilgi(ItemViewHolder holder) {
		h1xp= ges8(holder);
		int menuSize= h1xp.size();
		if (menuSize > 0) {
			// Exactly one action fires directly, except in mode 5, which always shows the menu;
			// for example, one type-8 command and an item with no commands fires that command.
			if (menuSize <= 1 && ot3q != 5) {
				fire((Command) h1xp.firstElement(), zla8);
			} else {
				if (gka2 != null) {
					gka2.openContextMenu(((n5oz) zla8).y82u);
				} else {
					((Activity) MIDlet.ges8()).openContextMenu(((n5oz) zla8).y82u);					
				}
			}						
		} else {
			// With no actions, the select command in b74s fires, provided a listener is set.
			if (f2 != null) {
				fire(b74s, zla8);
			}
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item != null) {
			CharSequence itemID= item.getTitle();
			// The comparison is by reference: only the defaultItem object is skipped, and every
			// other Command title is fired.
			if (itemID instanceof Command && Screen.defaultItem != itemID) {
				fire((Command) itemID, zla8);
			}			
		}
		return true;
	}
	
	public void ges8(ViewGroup layout) {/*do nothing*/}

	@Override
	public int ges8(String id, String text, Image image) {
		return ges8(new ItemDescriptor(id, image, text));
	}

	@Override
	public int ges8(String id, Image image) {
		return ges8(new ItemDescriptor(id, image));
	}

	/**
	 * When the last added command was type 8 and was added to a non-empty list, rwij marks new
	 * rows checked.
	 */
	public int ges8(ItemDescriptor item) {
		if (rwij) {
			item.checked= true;
		}
		if (bibe != null) {
			return bibe.addItem(item);					
		} else if (a64 != null) {
			return a64.ges8(item);
		}
		return 0;
	}

	public void y82u(int itemIndex) {
		if (bibe != null) {
			bibe.removeItem(itemIndex);			
		} else if (a64 != null) {
			a64.ilgi(itemIndex);
		}		
	}

	@Override
	public void y82u() {
		if (bibe != null) {
			bibe.clearItems();				
		} else if (a64 != null) {
			a64.ges8();
		}		
	}

	@Override
	public boolean isShown() {
		return (gka2 == null) ? movt.isShown() : gka2.isShowing();
	}

	@Override
	public int getWidth() {
		return y82u.getWidth();
	}

	public Widget bibe() {
		return (movt instanceof Widget) ? (Widget) movt : null;
	}

	@Override
	public int ges8(boolean[] checkedList) {
		return -1;
	}

	@Override
	public int b_() {
		return xcl5;
	}

	@Override
	public String ges8(int index) {
		if (bibe != null) {
			return ((ListItem) bibe.items.get(index)).label;
		} else if (a64 != null) {
			return a64.ges8(index);
		}
		return null;
	}

	public int ges8(String text) {
		if (bibe != null) {
			// In the flat-list case this returns the first row whose label equals text; a null
			// text always gives -1.
			for (int i= 0; i < bibe.items.size(); i++) {
				if (text != null && text.equals(((ListItem) bibe.items.get(i)).label)) {
					return i;
				}
			}
			return -1;
		} else if (a64 != null) {
			return a64.ges8(text);
		}
		return -1;
	}

	public void ilgi(int index, String text, Image image) {
		if (bibe != null) {
			bibe.insertItem(index, text, image);
		} else if (a64 != null) {
			a64.ges8(index, text, image);
		}		
	}

	@Override
	public void ges8(int index, String text, Image listItemIcon) {
		if (bibe != null) {
			bibe.updateItem(index, text, listItemIcon);
		} else if (a64 != null) {
			a64.ilgi(index, text, listItemIcon);
		}		
	}

	@Override
	public boolean ilgi(int index) {
		// Mode 2 reads the row's own checked flag from the flat adapter; other modes compare the
		// index with the single remembered index xcl5.
		if (ot3q == 2) {
			return ((ListItem) ((n5oz) zla8).bibe.items.get(index)).checked;
		} else {
			return xcl5 == index;
		}
	}

	public void ges8(Command itemAction) {
		// Dialog buttons are refreshed only when the command was actually present.
		if (ch5e.remove(itemAction)) {
			if (gka2 != null) {
				gka2.updateButtons();
			}
		}
	}

	public void ilgi(Command acommand) {
		// Null is rejected and an already present command is ignored, so a command is listed at
		// most once.
		if (acommand == null) {
			throw new NullPointerException();
		} else if (! ch5e.contains(acommand)) {			
			// Types 2, 3 and 7 are not listed; the latest one replaces xl6v.
			if (acommand.ghm7 == 3 ||
					acommand.ghm7 == 2 ||
					acommand.ghm7 == 7) {
				xl6v= acommand;
			} else {
			    // keep the actions sorted by priority
			    boolean inserted= false;
			    // rwij is reset for each new command and set only inside the loop, so a type-8
			    // command added to an empty list leaves it false.
			    rwij = false;
			    for (int i= 0; i < ch5e.size(); i++) {
			    	if (acommand.ghm7 == 8) {
			    		rwij = true;
			    	}
			    	// The strict comparison places a new command after existing ones of equal
			    	// bibe() value: adding 3 to [1, 3, 5] gives [1, 3, 3, 5].
			    	if (acommand.bibe() < ((Command) ch5e.elementAt(i)).bibe()) {
			    		ch5e.insertElementAt(acommand, i);
			    		inserted= true;
			    		if (gka2 != null) {
			    			gka2.updateButtons();
			    		}
			    		break;
			    	}
			    }
			    if (! inserted) {
			    	ch5e.addElement(acommand);
					if (gka2 != null) {
						gka2.updateButtons();
					}
			    }
			}
		    y82u.invalidate();						
		}
	}

	@Override
	public void ges8(qkk eh) {
		f2= eh;		
	}

	public void bibe(int selectedIndex) {}
	public void ges8(int startIndex, uywz config) {}

	public void ghm7(Command action) {
		b74s= action;		
	}

	@Override
	public void ilgi(boolean[] statusArray) {
	}

	@Override
	public void ges8(int idx, boolean update) {
		// The index is remembered only when update is set and at most one command exists; the list
		// scrolls to it either way.
		if (update && ch5e.size() <= 1) {
			xcl5= idx;
		}
		y82u.setSelection(idx);
		y82u.postInvalidate();
	}

	@Override
	public void ges8(ProgressToast task) {
		// In dialog mode the first call builds the title view and installs it, and later calls
		// forward the task to it; in widget mode dni2 stays false, so each call builds a fresh
		// lw1r.
		if (dni2) {
			ci4y.ges8(task);
		} else {
			ci4y= new lw1r(gpc0);
			if (gka2 != null) {
				gka2.setCustomTitle(ci4y);
				this.dni2 = true;
			}
		}		
	}

	@Override
	public int c_() {
		return y82u.getCount();
	}

	private boolean rwij() {
		return (gka2 != null);
	}
	
	// true when the stored view mode differs from the one currently shown
	public boolean h1xp() {
		// A missing stored value or any failure while reading it reports false.
		try {
			String propVal = PropertyManager.getInstance().getString("PROPERTY_VIEW_MODE"+ gpc0);
			if (propVal != null) {
				boolean ready = (rwij() == propVal.equals("true"));
				return ready;
			}
		} catch (Exception e) {
		}
		return false;
	}	
	
	public void ilgi(String title) {
		if (gka2 != null) {
			gka2.setTitle(title);
		}
	}

	@Override
	public void ges8() {
		// Closes whichever host exists; a container that is not a Widget is left as is.
		if (gka2 != null) {
			gka2.dismissDialog();
		} else if (movt instanceof Widget) {
			((Widget) movt).dismiss();
		}		
	}

	@Override
	public Object ilgi() {
		return (gka2 != null) ? gka2 : movt;
	}

	@Override
	public Object ghm7() {
		return y82u;
	}
		
	void fire(Command action, Screen screen) {
		qkk eh= this.f2;
		try {
	        if (eh != null) {	        	
				// The two view-switch commands are matched by identity; they rewrite the stored
				// mode and close the screen instead of reaching the listener. Exceptions are
				// swallowed, and nothing happens when f2 is null.
				if (action == ilgi) {
		        	PropertyManager.getInstance().setString("PROPERTY_VIEW_MODE"+ gpc0, "false");
		        	b74s();
		        } else if (action == ghm7) {		        	
					PropertyManager.getInstance().setString("PROPERTY_VIEW_MODE"+ gpc0, "true");
		        	b74s();
		        } else {
		        	f2.ges8(action, screen);
		        }	        	
	        }  
		} catch (Exception e) { }
		
	}

	private void b74s() {
		// Closes the current host and shows a long toast asking the user to reopen the view,
		// because the host is chosen only in the constructor.
		ges8();
		Toast msg = Toast.makeText(MIDlet.ges8, "Für die Änderung ist die Ansicht erneut zu öffnen.", Toast.LENGTH_LONG);
		msg.show();
	}
	
	public void ges8(Visualisation viewMode) {
	}

	public Visualisation a64() {
		return ylh;
	}



	/*
	 * List operations under their MIDP names.
	 */
	public void addCommand(Command command) {
		ilgi(command);
	}

	public void removeCommand(Command command) {
		ges8(command);
	}

	public void setSelectCommand(Command command) {
		ghm7(command);
	}

	public void setTitle(String title) {
		ilgi(title);
	}

	public void insert(int index, String text, Image image) {
		ilgi(index, text, image);
	}

	public void delete(int index) {
		y82u(index);
	}

	/**
	 * Appends a row described by the descriptor; returns its index.
	 */
	public int append(ItemDescriptor item) {
		return ges8(item);
	}

	/*
	 * IndexSource under its own names.
	 */
	@Override
	public int getIndex(ItemDescriptor item) {
		// The index here comes from appending: the descriptor is added as a new row.
		return ges8(item);
	}

	@Override
	public int getIndex(String text) {
		return ges8(text);
	}

	@Override
	public Widget getWidget() {
		return bibe();
	}

	@Override
	public boolean isReady() {
		return h1xp();
	}

	@Override
	public Visualisation getVisualisation() {
		return a64();
	}

	@Override
	public void setVisualisation(Visualisation visualisation) {
		ges8(visualisation);
	}
}
