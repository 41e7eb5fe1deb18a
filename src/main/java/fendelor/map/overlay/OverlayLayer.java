/*
 * Paints overlay objects onto map tile images. It picks a grid zoom level from the session's
 * scale, queries the cells around the tile, and hands them to a MapPainter with the tile's offset.
 */
package fendelor.map.overlay;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;

import fendelor.coord.GeoPoint;
import app.map.EffectTransform;
import app.map.MapSession;
import fendelor.map.overlay.render.MapPainter;
import fendelor.app.util.Logger;

/**
 * Render an overlay on a map
 */
public class OverlayLayer implements EffectTransform{
	private CellProvider overlay;
	private int zoomLevel;
	private MapSession currentMap;
	private MapPainter painter;
	public OverlayLayer(String[] overlayNames) {
		overlay = OverlayFactory.createOverlay(overlayNames);
		painter = new MapPainter();
	}
	
	/**
	 * Scans from the last level downward and keeps the first whose scale is below the map scale,
	 * else level 0. For example, scales 1000, 4000 and 16000 with map scale 5000 give level 1.
	 */
	private void updateMap(MapSession mySession) {
		double mapScale = mySession.getScale();
		int level;
		int max=onyx.grid.CellGrid.levelScales.length;
		level=max-1;
		while (level>=0) {
			if (onyx.grid.CellGrid.levelScales[level]<mapScale)
				break;				
			level--;
		}
		if (level<0)
			level=0;
		zoomLevel = level;
		currentMap = mySession;
	}

	@Override
	public Image transform(MapSession myLay, float sampleFactor, int col, int row, Image myImg) {
		int w = myImg.getWidth();
		int h = myImg.getHeight();
		// The level is recomputed only when a different session arrives.
		if (myLay!=currentMap)
			updateMap(myLay);
		Logger.writeLine("postProcess: "+w+", "+h+" => col,row: "+col+", "+row+" => "+zoomLevel);
		
		int xoff=w*(col-1);
		int yoff=h*(row-1);
		
		// Corners of the tile group around this tile
		GeoPoint uL = myLay.toCoordinate2(xoff - w, yoff - h);
		GeoPoint lR = myLay.toCoordinate2(xoff + w + w, yoff + h + h);
		
		// The lower-right latitude is passed as the minimum and the upper-left as the maximum.
		CellBucket[] cells = overlay.queryCells(zoomLevel, uL.getLongitude(), lR.getLatitude(), lR.getLongitude(), uL.getLatitude());
		Graphics g = myImg.ghm7();
		painter.draw(g,myLay,-xoff,-yoff,cells);
		return myImg;
	}
}
