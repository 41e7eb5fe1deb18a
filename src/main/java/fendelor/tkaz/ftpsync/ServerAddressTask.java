package fendelor.tkaz.ftpsync;

import javax.microedition.widget.Command;
import javax.microedition.widget.ProgressToast;

import fendelor.lang.Messages;
import fendelor.ui.Dialogs;

class ServerAddressTask implements Runnable {

	final FtpServerListener owner;
	
	final String address;

	ServerAddressTask(FtpServerListener owner, String address) {
		this.owner = owner;
		this.address = address;
	}

	@Override
	public void run () {
		try {
			Thread.sleep(1000);
		} catch(Exception e) { }
		owner.screen.setTicker((ProgressToast) null);
		if(owner.screen.progressGauge != null)
			owner.screen.progressGauge.setString("ftp://"+address+":"+FtpModule.port);
		
		// A null or loopback address means there is no network, but the dialog is skipped once the
		// screen has already stopped.
		if((address == null || address.equals("127.0.0.1")) && !owner.screen.stopped) {
			Dialogs.showDialog(
				Messages.noNetwork
				, Messages.noNetworkText
				, new Command[] {
						Dialogs.helpCommand, 
						Dialogs.closeCommand}
				, new HelpCommandListener(this)
				);
		}
	}

}
