package javax.microedition.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import fendelor.lang.Messages;

/**
 * A form: items in a scrolling column inside a dialog that DisplayManager shows as dialog 0. Its
 * commands are entries of the dialog's menu; a back-like command and the first others are also
 * dialog buttons. With a menu label, the positive button opens the menu instead.
 */
public class Form extends AlertDialog implements Screen {
	final Vector items = new Vector();
	/**
	 * The commands, ordered by priority.
	 */
	final Vector commands = new Vector();
	qkk listener;
	ItemListener itemListener;
	ProgressToast ticker;
	DisplayItem current;
	final String menuLabel;
	final LinearLayout content;
	final Command[] buttonCommands = new Command[3];
	View anchor;
	/**
	 * More commands than free buttons: the third button opens the command menu, which holds them all.
	 */
	boolean more;

	public Form(String title) {
		this(title, null);
	}

	/**
	 * @param menuLabel label of a button that opens the menu of commands, or null
	 */
	public Form(String title, String menuLabel) {
		super(MIDlet.ges8());
		this.menuLabel = menuLabel;
		setTitle(title);
		content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(MIDlet.dpToPx(6), 0, MIDlet.dpToPx(6), 0);
		ScrollView scroll = new ScrollView(getContext());
		scroll.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setView(scroll);
	}

	/**
	 * Sets the title.
	 */
	public void ilgi(String title) {
		setTitle(title);
	}

	public void setTitle(String title) {
		super.setTitle(title);
	}

	/**
	 * Sets the icon shown beside the title.
	 */
	public void ges8(Image image) {
		setIcon(image != null ? new BitmapDrawable(getContext().getResources(), image.ges8) : null);
	}

	/**
	 * Appends an item; returns its index.
	 */
	public int ilgi(DisplayItem item) {
		return insert(items.size(), item);
	}

	public int append(DisplayItem item) {
		return ilgi(item);
	}

	/**
	 * Appends a text.
	 */
	public int ges8(String text) {
		return ilgi(new TextButton(null, text));
	}

	public int append(String text) {
		return ges8(text);
	}

	/**
	 * Appends an image.
	 */
	public int ilgi(Image image) {
		return ilgi(new ltak(null, image, ltak.LAYOUT_DEFAULT, null));
	}

	public int append(Image image) {
		return ilgi(image);
	}

	public int insert(int index, DisplayItem item) {
		items.insertElementAt(item, index);
		item.setDialogHost(this);
		// an item keeps its own listener while the form has none
		if (itemListener != null)
			item.setListener(itemListener);
		View view = item.getView();
		if (view != null) {
			if (view.getParent() instanceof ViewGroup)
				((ViewGroup)view.getParent()).removeView(view);
			content.addView(view, index);
		}
		return index;
	}

	public void set(int index, DisplayItem item) {
		delete(index);
		insert(index, item);
	}

	/**
	 * Returns the item at the index.
	 */
	public DisplayItem ilgi(int index) {
		return (DisplayItem)items.elementAt(index);
	}

	public DisplayItem get(int index) {
		return ilgi(index);
	}

	/**
	 * Returns the number of items.
	 */
	public int rwij() {
		return items.size();
	}

	public int size() {
		return rwij();
	}

	public void delete(int index) {
		DisplayItem item = (DisplayItem)items.elementAt(index);
		items.removeElementAt(index);
		View view = item.getView();
		if (view != null)
			content.removeView(view);
	}

	/**
	 * Removes all items.
	 */
	public void kfmz() {
		items.removeAllElements();
		content.removeAllViews();
	}

	public void deleteAll() {
		kfmz();
	}

	/**
	 * Notes the item the user works on.
	 */
	public void a_(DisplayItem item) {
		current = item;
	}

	/**
	 * Adds a command, keeping the priority order.
	 */
	public void ges8(Command command) {
		if (command == null || commands.contains(command))
			return;
		int i = 0;
		while (i < commands.size() && ((Command)commands.elementAt(i)).bibe() <= command.bibe())
			i++;
		commands.insertElementAt(command, i);
	}

	public void addCommand(Command command) {
		ges8(command);
	}

	/**
	 * Removes a command.
	 */
	public void ilgi(Command command) {
		commands.removeElement(command);
	}

	public void removeCommand(Command command) {
		ilgi(command);
	}

	/**
	 * Sets the listener told when an item changes.
	 */
	public void ges8(ItemListener l) {
		itemListener = l;
		for (int i = 0; i < items.size(); i++)
			((DisplayItem)items.elementAt(i)).setListener(l);
	}

	public void setItemStateListener(ItemListener l) {
		ges8(l);
	}

	@Override
	public void setTicker(qkk l) {
		listener = l;
	}

	@Override
	public void setCommand(ProgressToast t) {
		ticker = t;
	}

	/**
	 * Returns the ticker.
	 */
	public ProgressToast b74s() {
		return ticker;
	}

	public ProgressToast getTicker() {
		return ticker;
	}

	/**
	 * Returns the height available to the items.
	 */
	public int h1xp() {
		View scroll = (View)content.getParent();
		return scroll.getHeight() > 0 ? scroll.getHeight() : getContext().getResources().getDisplayMetrics().heightPixels;
	}

	public int getHeight() {
		return h1xp();
	}

	@Override
	public int getWidth() {
		return content.getWidth() > 0 ? content.getWidth() : getContext().getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public Object getNativeView() {
		return this;
	}

	@Override
	public Object getContentView() {
		return content;
	}

	@Override
	public boolean isShown() {
		return isShowing();
	}

	/**
	 * Hands a command to the listener; without one a back-like command closes the form.
	 */
	void fire(Command command) {
		if (listener != null)
			listener.ges8(command, this);
		else if (isBack(command))
			dismiss();
	}

	static boolean isBack(Command command) {
		return command.ghm7 == Command.BACK || command.ghm7 == Command.CANCEL || command.ghm7 == Command.EXIT;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		for (int i = 0; i < commands.size(); i++) {
			Command c = (Command)commands.elementAt(i);
			if (!c.isVisible())
				continue;
			if (isBack(c)) {
				if (buttonCommands[1] == null)
					buttonCommands[1] = c;
			} else if (menuLabel == null) {
				if (buttonCommands[0] == null)
					buttonCommands[0] = c;
				else if (buttonCommands[2] == null)
					buttonCommands[2] = c;
				else
					more = true;
			}
		}
		if (menuLabel != null)
			setButton(BUTTON_POSITIVE, menuLabel, (DialogInterface.OnClickListener)null);
		int[] which = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
		for (int i = 0; i < 3; i++)
			if (buttonCommands[i] != null)
				setButton(which[i], buttonCommands[i], (DialogInterface.OnClickListener)null);
		if (more)
			setButton(BUTTON_NEUTRAL, Messages.actionsLabel, (DialogInterface.OnClickListener)null);
		super.onCreate(savedInstanceState);
	}

	/**
	 * The buttons run their command without closing the dialog.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		int[] which = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
		for (int i = 0; i < 3; i++) {
			Button button = getButton(which[i]);
			if (button == null)
				continue;
			final Command command = buttonCommands[i];
			if (i == 0 && menuLabel != null)
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) { openOptionsMenu(); }
				});
			else if (i == 2 && more)
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) { registerForContextMenu(v); openContextMenu(v); }
				});
			else if (command != null)
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) { fire(command); }
				});
		}
		if (ticker != null)
			ticker.show();
	}

	@Override
	protected void onStop() {
		if (ticker != null)
			ticker.cancel();
		super.onStop();
	}

	/**
	 * Sets the view an item's command menu opens at: the next show() of a showing form opens it.
	 */
	public void setAnchor(View view) {
		anchor = view;
		view.setOnCreateContextMenuListener(this);
	}

	@Override
	public void show() {
		if (isShowing() && anchor != null)
			anchor.showContextMenu();
		else
			super.show();
	}

	/**
	 * Opens the window. The display uses this, since forms of the program may take show() for
	 * "make this the current screen", which comes back to the display.
	 */
	void showWindow() {
		super.show();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return onOptionsItemSelected(item);
	}

	/**
	 * The window hands a picked menu entry to its dialog here.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return onOptionsItemSelected(item);
	}

	/**
	 * The form's commands, then those of the item worked on; each entry knows where it goes.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int id = 0;
		for (int i = 0; i < commands.size(); i++) {
			Command c = (Command)commands.elementAt(i);
			if (c.isVisible())
				menu.add(Menu.NONE, id, id++, new o0lw(this, c, null));
		}
		Vector itemCommands = current != null ? current.getChildren() : null;
		for (int i = 0; itemCommands != null && i < itemCommands.size(); i++)
			menu.add(Menu.NONE, id, id++, new o0lw(this, (Command)itemCommands.elementAt(i), current));
		return id > 0;
	}

	/**
	 * An item's command goes to the item's listener, a form's command to the form's listener;
	 * without a listener a back-like form command closes the form.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (!(item.getTitle() instanceof o0lw))
			return false;
		o0lw entry = (o0lw)item.getTitle();
		if (!entry.ges8(this, listener) && entry.ilgi == null && isBack(entry.ges8))
			dismiss();
		return true;
	}
}
