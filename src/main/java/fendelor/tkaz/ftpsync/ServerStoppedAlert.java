package fendelor.tkaz.ftpsync;

import fendelor.app.util.Logger;

class ServerStoppedAlert implements Runnable {

	final FtpServerListener owner;
	
	final Exception error;

	ServerStoppedAlert(FtpServerListener owner, Exception error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run () {
		// No server runs now: its screen is left first, so the dialog returns to the map.
		if (!owner.screen.stopped)
			owner.screen.stop();
		Logger.logException2
			("FTP-Server gestoppt!", error);
		
	}
}
