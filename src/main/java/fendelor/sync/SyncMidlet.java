package fendelor.sync;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;
import javax.microedition.widget.iob5;
import javax.microedition.widget.TextButton;
import javax.microedition.widget.TextFieldItem;
import javax.microedition.widget.ProgressToast;

import onyx.ftp.server.FileStore;
import onyx.ftp.server.ServerConfig;

import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.Logger;

/**
 * Data synchronization with a PC over the WLAN: show() starts the FTP server on the app's folder
 * and shows its address on a screen of its own, over the screen that was current; the back command
 * stops the server and shows that screen again. onVisibility(false) tells the subclass that the
 * screen it was started from is covered, onVisibility(true) that it shows again, so it can take
 * in the files that came meanwhile. The flags say what the PC may do besides fetching files:
 * UPLOAD copy files to the device, DELETE remove them.
 */
public abstract class SyncMidlet implements qkk {
	public static final int UPLOAD = 8;
	public static final int DELETE = 16;
	/** The port the FTP module serves on too. */
	static final int PORT = 1521;

	private static final Command cmdStop = AppController.defaultStyle;

	private final int flags;
	final Form form;
	final TextFieldItem addressField;
	private Screen previous;
	private FileStore server;
	boolean stopped;

	protected SyncMidlet(int flags) {
		this.flags = flags;
		form = new Form(Messages.ftpServer);
		form.append(new TextButton(null, Messages.ftpServerText));
		addressField = new TextFieldItem(null, "-", 100, 0);
		form.append(addressField);
		form.append(new iob5(10, 10));
		form.addCommand(cmdStop);
		form.setCommandListener(this);
	}

	/**
	 * @param visible false when the sync screen covers the screen it was started from, true when
	 *            that screen shows again
	 */
	protected abstract void onVisibility(boolean visible);

	public void show() {
		previous = AppController.getDisplay().getCurrent();
		stopped = false;
		AppController.getDisplay().setCurrent(form);
		onVisibility(false);
		form.setTicker(new ProgressToast(Messages.startingServer));
		ServerConfig config = new ServerConfig(PORT, MapRegistry.getCurrentMap().translate("app"), "");
		config.allowUpload = (flags & UPLOAD) != 0;
		config.allowDelete = (flags & DELETE) != 0;
		server = new Server();
		server.start(config);
		AppController.instance.refreshBackLight();
	}

	public void stop() {
		stopped = true;
		if (server != null) {
			server.stop();
			server = null;
		}
		form.setTicker((ProgressToast) null);
		AppController.instance.restoreDefaultBackLight();
		if (previous != null) {
			AppController.getDisplay().setCurrent(previous);
		} else {
			AppController.showCurrentCanvas();
		}
		onVisibility(true);
	}

	@Override
	public void commandAction(Command c, Screen d) {
		if (c == cmdStop) {
			stop();
		}
	}

	/** Shows the server's address once it runs, and logs why it stopped. */
	class Server extends FileStore {
		@Override
		public void fileAccepted(String name) {
			Logger.log("sync: " + name);
		}

		@Override
		public void onError(final Exception ex) {
			AppController.postToDisplay(new Runnable() {
				@Override
				public void run() {
					form.setTicker((ProgressToast) null);
					Logger.logException2(Messages.ftpServer, ex);
				}
			});
		}

		@Override
		public void onStarted() {
			String address;
			try {
				address = getAddress();
			} catch (Exception e) {
				address = null;
			}
			final String shown = address != null ? "ftp://" + address + ":" + PORT : Messages.noNetwork;
			AppController.postToDisplay(new Runnable() {
				@Override
				public void run() {
					form.setTicker((ProgressToast) null);
					if (!stopped) {
						addressField.setString(shown);
					}
				}
			});
		}
	}
}
