package app.map;

import fendelor.app.util.ObjectConsumer;
import fendelor.ui.AppController;

class ResultHandler implements ObjectConsumer {
	final MapLayer2D owner;

	ResultHandler(MapLayer2D layer2d) {
		owner = layer2d;
	}

	@Override
	public void accept(Object object) {
		// Object must be an Integer; unboxing null throws. Busy is cleared on every status, but
		// the result screen opens only for status 0 with a catalog present.
		int status  = (Integer) object;
		owner.setBusy(false);
		if(status==0 && owner.getCatalog() != null) {
			owner.uiBridge.setEnabledState(true);
			AppController.getDisplay().post(new ResultScreen(this,owner.getBounds(),(MapCatalog)owner.getCatalog(),MapCatalog.getHeightMap2(),true));
		} 
	}
}
