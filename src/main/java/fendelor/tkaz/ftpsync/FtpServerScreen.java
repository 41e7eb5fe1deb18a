/*
 * A form that starts an FTP server when shown, shows its address and stops it on the stop command.
 * start builds the items, makes the form current and then calls startServer, which creates a
 * listener bound to this screen and starts the store with upload and delete allowed. The
 * listener's posted tasks later read progressGauge and stopped. stop clears the ticker, sets
 * stopped, restores the default backlight, returns to the map canvas and closes the server.
 */
package fendelor.tkaz.ftpsync;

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

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.Logger;

/**
 * shows the running FTP server and stops it on request
 *
 */
class FtpServerScreen extends Form implements qkk {

	private static final Command cmdStop = AppController.defaultStyle;

	private TextButton labelItem;
	TextFieldItem progressGauge;
	/**
	 * Set by stop and by a failed start; the posted tasks check it so they neither stop twice nor
	 * raise the no-network dialog once the screen is left.
	 */
	boolean stopped;
	private FtpServerScreen self = this;
	private FileStore server;

	public FtpServerScreen() {
		super(Messages.ftpServer);
		setTicker((ProgressToast) null);
		addCommand(cmdStop);
		setCommandListener(this);
	}

	public void start() {
		labelItem = new TextButton(null, Messages.ftpServerText);
		append(labelItem);
		// Shows "-" until ServerAddressTask replaces it with the ftp URL.
		progressGauge = new TextFieldItem(null, "-", 100, 0);
		append(progressGauge);
		append(new iob5(10, 10));
		setTitle(Messages.ftpServer);
		AppController.getDisplay().setCurrent(this);

		try {
			startServer();
		} catch (Exception e) {
			// The map is shown first, so the error dialog returns to it and not to this screen.
			setTicker((ProgressToast) null);
			this.stopped = true;
			AppController.getDisplay().setCurrent(AppController.getInstance().canvas);
			Logger.logException2("Start FTP-Server fehlgeschlagen!", e);
			return;
		}
		// Only a started server changes the backlight; stop restores the default.
		AppController.instance.refreshBackLight();
	}

	public void stop() {
		setTicker((ProgressToast) null);
		this.stopped = true;
		AppController.instance.restoreDefaultBackLight();
		AppController.getDisplay().setCurrent(AppController.getInstance().canvas);
		// Uses the store created in startServer, so stop is only meaningful after start has run.
		closeServer();
	}

	/**
	 * starts the FTP server on FtpModule.port (1521) for the app's file store
	 */
	private void startServer() {
		setTicker(new ProgressToast(Messages.startingServer));

		server = new FtpServerListener(this);
		// Listens on FtpModule.port and serves the path the host translates from "app".
		ServerConfig config = new ServerConfig(FtpModule.port, FtpModule.host.translate("app"), "");
		config.allowUpload = true;
		config.allowDelete = true;
		server.start(config);
	}

	private void closeServer() {
		server.stop();
	}

	@Override
	public void commandAction(Command c, Screen d) {
		try {
			if(c == cmdStop)
				stop();
		} catch (Exception e) {
			Logger.logException2("Stoppen fehgeschlagen!", e);
		}
	}


}
