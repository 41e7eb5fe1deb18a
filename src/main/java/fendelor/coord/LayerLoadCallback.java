package fendelor.coord;

import javax.microedition.widget.ProgressToast;
import app.map.MapCatalog;
import app.map.MapDescriptor;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class LayerLoadCallback extends ExecutorBound {
	final MapPositionListener owner;
	final MapDescriptor layer;

	LayerLoadCallback(MapPositionListener aMapPositionListener, MapDescriptor pLayer) {
		owner = aMapPositionListener;
		layer = pLayer;
	}

	@Override
	public void execute() {
		// A catalog first selects the map covering the coordinate before it is shown.
		if (layer instanceof MapCatalog) {
			((MapCatalog) this.layer).selectMapFor(owner.coordinate);
		}
		owner.owner.selfRef.showOnMap(layer, owner.coordinate);
	}

	@Override
	public void onFinished() {
		owner.owner.resultList.ges8((ProgressToast) null);
		// Failure without an error closes the form; with an error the form stays open and
		// the error is logged. The result list is cleared either way.
		if (error == null) {
			owner.owner.selfRef.hide();
		} else {
			Logger.logException("ERR:", error);
		}
	}
}
