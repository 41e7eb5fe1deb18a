package app.map;

import fendelor.app.util.ObjectConsumer;
import fendelor.apps.commands.MapRegistry;
import fendelor.ui.AppController;

class ResultHandler implements ObjectConsumer {
	final MapController owner;

	ResultHandler(MapController layer2d) {
		owner = layer2d;
	}

	@Override
	public void accept(Object object) {
		// Object must be an Integer; unboxing null throws. Busy is cleared on every status, but
		// the result screen opens only for the question's named entry (status 1; 0 is Exit) with
		// a catalog present.
		int status  = (Integer) object;
		owner.setBusy(false);
		if(status==1 && owner.getDescriptor() instanceof MapCatalog) {
			MapRegistry.getCurrentMap().getMainView().setEnabledState(true);
			AppController.getDisplay().post(new ResultScreen(this,owner.getBounds(),(MapCatalog)owner.getDescriptor(),MapCatalog.getHeightMap2(),true));
		} 
	}
}
