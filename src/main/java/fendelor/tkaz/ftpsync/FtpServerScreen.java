package fendelor.tkaz.ftpsync;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

import onyx.ftp.server.FileStore;
import onyx.ftp.server.ServerConfig;

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.Logger;

/**
 * shows the running FTP server and stops it on request
 *
 */
class FtpServerScreen extends Form implements CommandListener {

	private static final Command cmdStop = AppController.defaultStyle;

	private StringItem labelItem;
	TextField progressGauge;
	boolean stopped;
	private FtpServerScreen self = this;
	private FileStore server;

	public FtpServerScreen() {
		super(Messages.ftpServer);
		setTicker((Ticker) null);
		addCommand(cmdStop);
		setCommandListener(this);
	}

	public void start() {
		labelItem = new StringItem(null, Messages.ftpServerText);
		append(labelItem);
		progressGauge = new TextField(null, "-", 100, 0);
		append(progressGauge);
		append(new Spacer(10, 10));
		setTitle(Messages.ftpServerTitle);
		AppController.getDisplay().setCurrent(this);

		try {
			startServer();
		} catch (Exception e) {
			Logger.logException2("Start FTP-Server fehlgeschlagen!", e);
		}
		AppController.instance.refreshBackLight();
	}

	public void stop() {
		setTicker((Ticker) null);
		this.stopped = true;
		AppController.instance.restoreDefaultBackLight();
		AppController.getDisplay().setCurrent(AppController.getInstance().canvas);
		closeServer();
	}

	/**
	 * starts the FTP server on port 1521 for the app's file store
	 */
	private void startServer() {
		setTicker(new Ticker(Messages.startingServer));

		server = new FtpServerListener(this);
		ServerConfig config = new ServerConfig(1521, FtpModule.host.translate("app"), "");
		config.allowUpload = true;
		config.allowDelete = true;
		server.start(config);
	}

	private void closeServer() {
		server.stop();
	}

	@Override
	public void commandAction(Command c, Displayable d) {
		try {
			if(c == cmdStop)
				stop();
		} catch (Exception e) {
			Logger.logException2("Stoppen fehgeschlagen!", e);
		}
	}


}
