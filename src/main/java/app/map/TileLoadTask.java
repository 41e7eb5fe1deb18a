/*
 * A task that steps the catalog's current map back by one and re-zooms the 2D layer onto the
 * resulting atlas around the previous center.
 */
package app.map;

import fendelor.coord.GeoPoint;
import fendelor.util.Task;

class TileLoadTask extends Task {
	final MapLayer2D target;
	final MapCatalog source;
	final int count;

	TileLoadTask(MapLayer2D target, String string, MapCatalog source, int count) {
		super(string);
		this.target = target;
		this.source = source;
		this.count = count;
	}

	@Override
	public void execute() throws InterruptedException {
		source.getAtlas();
		
		GeoPoint prevCenter = target.getCenterPoint();
		
		// When the step fails, the layer also refreshes at twice count and updates right away.
		boolean saveToPlantAtlas = !source.moveCurrentMap(-1);
		MapDescriptor2 plant = source.getAtlas();
		target.applyMapZoom(true, 
				plant, 
				prevCenter, 1);

		if (saveToPlantAtlas) {
			target.setRefreshInterval(count * 2);
			target.update();	
		}
	}

}
