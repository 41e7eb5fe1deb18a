/*
 * Adapts GLMap callbacks to a Map3DView. Tile texture requests, loaded-texture polling and
 * coordinate conversion go to the owner's descriptorCache, while tile labels and taps go to
 * keyProvider. Every cache call checks descriptorCache for null first, so until it exists requests
 * are dropped and queries return null.
 */
package app.map;

import fendelor.coord.GeoPoint;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;

class MapViewAdapter extends GLMap{
	final Map3DView owner;
	final Map3DView keyProvider;

	MapViewAdapter(Map3DView owner, MapController controller, int factor, Map3DView keyProvider) {
		super(controller, factor);
		this.owner = owner;
		this.keyProvider = keyProvider;
	}

	@Override
	public void clearAllTiles() {
	}

	@Override
	public String requestTileUrl (int pNormalX, int pNormalY, long pKey) {
		return keyProvider.getLabel(pNormalX, pNormalY, pKey);
	}

	@Override
	public void breakTexTile (int pMortonX, int pMortonY, int zoom) {
		// Texture add and remove use the inherited zoomLevel plus the relative zoom, so zoomLevel
		// 12 with zoom 1 addresses level 13.
		if(owner.descriptorCache != null)
			owner.descriptorCache.removeTexture(pMortonX, pMortonY, zoomLevel + zoom);
	}

	@Override
	public void requestTexTile (int pMortonX, int pMortonY, int zoom) {
		if(owner.descriptorCache != null)
			owner.descriptorCache.addTexture(pMortonX, pMortonY, zoomLevel + zoom);
	}

	@Override
	public TileKey nextTexture () {
		if(owner.descriptorCache != null) {
			return owner.descriptorCache.takeLoaded();
		} else
			return null;
	}

	@Override
	public float[] toCoordinate (int pMortonX, int pMortonY, int pZoom) {
		float[] res = null;
		if(owner.descriptorCache != null) {
			try {
				GeoPoint pt = owner.descriptorCache.getTexelCoord(pMortonX, pMortonY, zoomLevel);
				if(pt != null) {
					res =  new float[]{(float)pt.getLongitude(), (float)pt.getLatitude()};
				} else
					return null;
			} catch(Exception e) {
				return null;
			}
		}
		return res;
	}

	@Override
	public int[] toPixel(float lon, float lat, int zoom) {
		if(owner.descriptorCache != null)
			return owner.descriptorCache.toTexelIndices(lon, lat, zoomLevel);
		else
			return null;
	}

	@Override
	public boolean onTouchHit(int smallImageSize, float normalX, float normalY) {
		keyProvider.handleTap(smallImageSize, normalX, normalY);
		return true;
	}

	@Override
	public void setAltitudeText(int altitude) {
		// Calls setZoom only when the altitude differs from the last one recorded in frameLimit,
		// so repeated reports of the same value do nothing.
		if(owner.frameLimit != altitude) {
			this.owner.setZoom(altitude);
			owner.frameLimit = altitude;
		}
	}

	@Override
	public byte[] loadIconBytes(String iconLocalPath) {
		byte[] out = null;
		try {
			out = IconLoader.readBytes(iconLocalPath, true);
		} catch (Exception e) {
			// A failed read is logged and gives a null result.
			Logger.logException("load byte icon faild", e);
		}
		return out;
	}

	@Override
	public void releaseIcon(String iconLocalPath) {
	}
}
