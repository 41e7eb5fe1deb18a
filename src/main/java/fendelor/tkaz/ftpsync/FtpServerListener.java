package fendelor.tkaz.ftpsync;

import onyx.ftp.server.FileStore;

import fendelor.ui.AppController;
import fendelor.app.util.Logger;

class FtpServerListener extends FileStore {

	final FtpServerScreen screen;

	FtpServerListener(FtpServerScreen screen) {
		super();
		this.screen = screen;
	}

	/**
	 * called with the name of a file handled for an ftp client
	 * @param name file name sent by ftp client
	 */
	@Override
	public void fileAccepted(String name) {
		// catch navlog
		if(name.indexOf("navlog.txt") >= 0) {
			System.out.println("closing logfile!");
			Logger.closeLogs();
		}
	}

	@Override
	public void onError (Exception ex) {
		AppController.postToDisplay(new ServerStoppedAlert(this, ex));
	}

	@Override
	public void onStarted () {
		try {
			String address = getAddress();
			AppController.postToDisplay(new ServerAddressTask(this, address));
		} catch(Exception e) {
			AppController.postToDisplay(new ServerIpErrorAlert(this, e));
		}
	}
}
