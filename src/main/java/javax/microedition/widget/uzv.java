package javax.microedition.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * An alert: a message shown as dialog 0 through DisplayManager. After its timeout, or when it is
 * closed, it gives way to the screen DisplayManager keeps as pending.
 */
public class uzv implements Screen, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
	public static final int FOREVER = -2;

	String title;
	String text;
	Image image;
	vpu type;
	int timeout = 3000;
	final Vector commands = new Vector();
	qkk listener;
	ProgressToast ticker;
	AlertDialog dialog;

	public uzv(String title) {
		this(title, null, null, null);
	}

	public uzv(String title, String text, Image image, vpu type) {
		this.title = title;
		this.text = text;
		this.image = image;
		this.type = type;
	}

	/**
	 * Sets the time in milliseconds the alert stays; FOREVER keeps it until it is closed.
	 */
	public void ges8(int milliseconds) {
		timeout = milliseconds;
	}

	public void setTimeout(int milliseconds) {
		ges8(milliseconds);
	}

	public int getTimeout() {
		return timeout;
	}

	/**
	 * Adds a command, shown as a dialog button (at most three).
	 */
	public void ges8(Command command) {
		if (!commands.contains(command))
			commands.addElement(command);
	}

	public void addCommand(Command command) {
		ges8(command);
	}

	/**
	 * Sets the listener of the commands.
	 */
	public void ges8(qkk l) {
		listener = l;
	}

	public void setCommandListener(qkk l) {
		listener = l;
	}

	@Override
	public void setTicker(qkk l) {
		listener = l;
	}

	@Override
	public void setCommand(ProgressToast t) {
		ticker = t;
	}

	public void setString(String s) {
		text = s;
		if (dialog != null)
			dialog.setMessage(s);
	}

	public String getString() {
		return text;
	}

	/**
	 * Builds the dialog on first use (on the UI thread).
	 */
	@Override
	public Object getNativeView() {
		if (dialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(MIDlet.ges8());
			builder.setTitle(title);
			builder.setMessage(text);
			if (image != null)
				builder.setIcon(new BitmapDrawable(MIDlet.ges8().getResources(), image.ges8));
			for (int i = 0; i < commands.size() && i < 3; i++) {
				Command command = (Command) commands.elementAt(i);
				ConfirmClickListener click = new ConfirmClickListener(new CommandList(this, listener, command));
				if (i == 0)
					builder.setPositiveButton(command, click);
				else if (i == 1)
					builder.setNegativeButton(command, click);
				else
					builder.setNeutralButton(command, click);
			}
			builder.setCancelable(true);
			dialog = builder.create();
			dialog.setOnShowListener(this);
			dialog.setOnDismissListener(this);
		}
		return dialog;
	}

	@Override
	public Object getContentView() {
		return dialog != null && dialog.getWindow() != null ? dialog.getWindow().getDecorView() : null;
	}

	@Override
	public boolean isShown() {
		return dialog != null && dialog.isShowing();
	}

	@Override
	public int getWidth() {
		Object content = getContentView();
		return content != null ? ((View) content).getWidth() : 0;
	}

	@Override
	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	public void onShow(DialogInterface d) {
		if (ticker != null)
			ticker.show();
		if (timeout != FOREVER && timeout > 0)
			new DismissDialogThread(this, timeout).start();
	}

	/**
	 * Closed by its timeout or by the user while still current: the pending screen follows.
	 */
	@Override
	public void onDismiss(DialogInterface d) {
		if (ticker != null)
			ticker.cancel();
		if (MIDlet.currentDialog == this) {
			MIDlet.currentDialog = null;
			DisplayManager manager = DisplayManager.instance;
			if (manager != null) {
				// Dialog 0 is cached by the activity until removed; the next dialog must not get this one.
				manager.activity.removeDialog(0);
				if (manager.pendingScreen != null)
					manager.setScreen(manager.pendingScreen);
			}
		}
	}
}
