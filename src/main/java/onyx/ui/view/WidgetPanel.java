/*
 * Vertical panel made of a header row (menu badge on the left, centred title, expand badge on the
 * right), a divider, a replaceable content view and a footer divider. The expand badge opens an
 * Android context menu built from commands given to addMenuItem, and a chosen command goes to the
 * command listener. Showing and removing the panel act on the foreground screen reached through
 * AppController, and a resize recomputes the body height.
 */
package onyx.ui.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.o78y;
import javax.microedition.widget.qkk;
import javax.microedition.widget.uyrp;
import javax.microedition.widget.Image;
import fendelor.ui.AppController;
import fendelor.app.util.IconLoader;

public class WidgetPanel extends LinearLayout implements MenuItem.OnMenuItemClickListener,
		uyrp, Widget {
	private boolean contextMenuRegistered;
	private Vector menuItems = new Vector();
	View content;
	/**
	 * MenuButton checks this before it forwards Screen.defaultItem and dismisses the panel.
	 */
	boolean menuEnabled;
	/**
	 * ExpandButton checks this before opening the context menu; it starts as expandEnabled.
	 */
	boolean expanded;
	/**
	 * May stay null, in which case menu picks and the menu badge send nothing.
	 */
	qkk commandListener;
	private View footer;
	private Screen sourceWidget;
	private RelativeLayout header;
	/**
	 * Height given to the content in setContent: the available height minus 14 minus iconSize.
	 */
	private int bodyHeight;
	private IconBadge expandButton;
	private IconBadge menuButton;
	private int iconSize;
	private String title;

	public WidgetPanel(String titleId, boolean menuEnabled,
			boolean expandEnabled, String ref) {
		super(MIDlet.ges8());
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xffdfdfdf);
		// getTitle reports the ref argument, not titleId; titleId is only the header text.
		this.title = ref;
		header = new RelativeLayout(MIDlet.ges8());
		RelativeLayout.LayoutParams headerLayout = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		header.setLayoutParams(headerLayout);
		header.setBackgroundColor(0xffdfdfdf);

		this.menuEnabled = menuEnabled;
		this.expanded = expandEnabled;

		TextView childTextView = new TextView(MIDlet.ges8());
		RelativeLayout.LayoutParams paramsX = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		Image mhtl = IconLoader.loadIconForced("hot_menu.png");
		IconLoader.loadIconForced("del_widget.png");
		iconSize = mhtl.getHeight();

		int buttonSize = MIDlet.ges8(30);
		int paddingSize = MIDlet.ges8(3);

		paramsX.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramsX.addRule(RelativeLayout.CENTER_VERTICAL);
		childTextView.setText(titleId);
		childTextView.setTextColor(0xf0053868);
		// Title text size in pixels is iconSize / 1.5, truncated, so a 32-pixel icon gives 21.
		childTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (iconSize / 1.5f));
		childTextView.setLayoutParams(paramsX);
		// The expand badge has index 1, starts not enabled and takes its on state from
		// expandEnabled; the menu badge has index 0, takes enabled from menuEnabled and starts
		// off.
		expandButton = new ExpandButton(this, 1, buttonSize, paddingSize,
				false, expandEnabled);
		menuButton = new MenuButton(this, 0, buttonSize, paddingSize,
				menuEnabled, false);

		// The right slot is buttonSize plus two paddings wide and the left slot three, so 30 and 3
		// give 36 and 39.
		RelativeLayout.LayoutParams rParamsB = new RelativeLayout.LayoutParams(
				buttonSize + paddingSize * 2, buttonSize);
		rParamsB.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout.LayoutParams lParamsB = new RelativeLayout.LayoutParams(
				buttonSize + paddingSize * 3, buttonSize);

		lParamsB.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		expandButton.setLayoutParams(rParamsB);
		menuButton.setLayoutParams(lParamsB);
		header.addView(menuButton);
		header.addView(childTextView);
		header.addView(expandButton);

		addView(header);
		// The footer divider is built now but only added by setContent, below the content.
		addView(buildDivider());
		this.bodyHeight = o78y.ch5e() - 14 - iconSize;
		this.footer = buildDivider();
	}

	public WidgetPanel(String titleId, boolean menuEnabled,
			boolean expandEnabled) {
		this(titleId, menuEnabled, expandEnabled, null);
	}

	public int getLevel() {
		return -1;
	}

	/**
	 * Reports ModeSwitch's shared static mode, not any state of this panel.
	 */
	@Override
	public int getMode() {
		return ModeSwitch.getMode();
	}

	@Override
	public String getTitle() {
		return (this.title != null) ? this.title : this.getClass().getName();
	}

	/**
	 * Null is ignored. Content and footer are removed and re-added so the footer stays last, below
	 * the new content, which gets full width and bodyHeight.
	 */
	public synchronized void setContent(View view) {
		if (view != null) {
			removeView(content);
			removeView(footer);
			content = view;
			addView(this.content, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, this.bodyHeight));
			addView(footer);
		}
	}

	/**
	 * openContextMenu makes Android call onCreateContextMenu, which builds the entries again on
	 * each opening.
	 */
	public void open() {
		if (!contextMenuRegistered) {
			((Activity) MIDlet.ges8()).registerForContextMenu(this);
			contextMenuRegistered = true;
		}

		((Activity) MIDlet.ges8()).openContextMenu(this);
	}

	/**
	 * Added items get ids 0..n-1 in insertion order, followed by Screen.defaultItem as the last entry.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu subMenu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		subMenu.setHeaderTitle(fendelor.lang.Messages.ot3q);
		for (int i = 0; i < menuItems.size(); i++)
			subMenu.add(0, i, 0, (Command) menuItems.elementAt(i))
			.setOnMenuItemClickListener(this);

		// Screen.defaultItem also gets id 0, the same as the first command, so clicks are told
		// apart by title, not by id.
		subMenu.add(0, 0, 0, Screen.defaultItem).setOnMenuItemClickListener(
				this);
	}

	@Override
	public boolean onMenuItemClick(MenuItem arg0) {
		if (arg0 != null) {
			CharSequence title = arg0.getTitle();
			// Only Command titles other than Screen.defaultItem reach the listener, so the default
			// entry sends nothing; the method returns true for every click.
			if (title instanceof Command)
				if (Screen.defaultItem != title)
					if (commandListener != null)
						commandListener.ges8((Command) title, null);
		}

		return true;
	}

	public void addMenuItem(Command p1) {
		// Vector.contains uses equals, so a command that is already listed is not added again.
		if (!menuItems.contains(p1)) {
			menuItems.addElement(p1);
		}
	}

	public void setCommandListener(qkk p1) {
		commandListener = p1;
	}

	public void hide() {
		AppController.getDisplay().getForegroundScreen().showItem(
				this, false);
	}

	@Override
	public void addToScreen() {
		AppController.getDisplay().getForegroundScreen().showItem(
				this, true);
		AppController.getDisplay().getForegroundScreen().setViewMode(1);
	}

	public boolean isOnScreen() {
		return AppController.getDisplay().getForegroundScreen()
		.containsItem(this);
	}

	@Override
	public void dismiss() {
		AppController.getDisplay().getForegroundScreen()
		.addItem(this);
	}

	public void setSourceWidget(Screen p1) {
		sourceWidget = p1;
	}

	/**
	 * Uses the constructor's formula, so height 480 with iconSize 32 gives 434, then posts a
	 * DelayedUpdate to run later on the view's queue.
	 */
	@Override
	public void onResize(int width, int height) {
		bodyHeight = height - 14 - iconSize;
		post(new DelayedUpdate(this));
	}

	/**
	 * A new divider is built for each use because an Android view can have only one parent.
	 */
	public View buildDivider() {
		LinearLayout divider = new LinearLayout(MIDlet.ges8());
		divider.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 4));
		View r2 = new View(MIDlet.ges8());
		r2.setBackgroundColor(0xffb0b0b0);
		divider.addView(r2);
		return divider;
	}

	public void hideButtons() {
		this.expandButton.setChecked(false);
		this.menuButton.setChecked(false);
	}

	public void showMenuButtonOnly() {
		this.expandButton.setChecked(false);
		this.menuButton.setChecked(true);
	}

	public void showExpandButtonOnly() {
		this.expandButton.setChecked(true);
		this.menuButton.setChecked(false);
	}

	public void showAllButtons() {
		this.expandButton.setChecked(true);
		this.menuButton.setChecked(true);
	}
}
