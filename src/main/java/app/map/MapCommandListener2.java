package app.map;

class MapCommandListener2 implements javax.microedition.widget.qkk {
	final DownloadStarter owner;
	javax.microedition.widget.Screen previousScreen;
	MapCommandListener2( DownloadStarter starter ) {
		this.owner = starter;
		// The screen current at construction is captured, so any command returns the display to
		// it.
		this.previousScreen = fendelor.ui.AppController.getDisplay().getCurrent();
	}
	@Override
	public void ges8( javax.microedition.widget.Command command, javax.microedition.widget.Screen screen ) {
		fendelor.ui.AppController.getDisplay().setCurrent( previousScreen );
		// The next command starts the download task. Any other command only records the store's
		// hash code in pendingIndex (an area download has no store to record).
		if ( command == fendelor.ui.Dialogs.nextCommand ) {
			fendelor.app.util.TaskExecutor.execute( new OfflineMapManager( owner.item, owner.store ), 124 );
		} else if ( owner.store != null ) {
			OfflineMapManager.pendingIndex = owner.store.hashCode();
		}
	}
}
