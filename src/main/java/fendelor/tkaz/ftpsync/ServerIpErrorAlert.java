/*
 * Posted when reading the server address fails; it only logs, leaving the screen and server as
 * they are.
 */
package fendelor.tkaz.ftpsync;

import fendelor.app.util.Logger;

class ServerIpErrorAlert implements Runnable {

	final FtpServerListener owner;
	
	final Exception error;

	ServerIpErrorAlert(FtpServerListener owner, Exception error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run () {
			Logger.logException2
				("Finden der ServerIP!", error);
	}

}
