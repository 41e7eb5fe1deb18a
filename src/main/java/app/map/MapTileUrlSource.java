/*
 * Builds tile paths from a base URL and tile numbers, nesting them in two folder levels derived
 * from the descriptor's tile size. Direct tile lookup by coordinates always returns null.
 */
package app.map;

public class MapTileUrlSource extends MapSource {

	private int tileSize;

	private String baseUrl;

	public MapTileUrlSource(MapDescriptor2 descriptor) {
		this.tileSize = descriptor.getConfig().tileSize;
		this.baseUrl = descriptor.getConfig().baseUrl;
	}

	private String url(String base, int tileX, int tileY, boolean allowEncrypted) {
		StringBuffer sb = new StringBuffer();
		// Outer folders span five tiles' worth of the tile size, inner folders one.
		int gridSize_ = 5;
		int secondarySize = tileSize;
		int tileZoom6 = tileSize * gridSize_;
		if (base == null) {
			base = baseUrl;
		}
		sb.append(base);
		if (!base.endsWith("/")) {
			sb.append("/");
		}
		// Tiles are grouped into two nested folder levels
		if (tileZoom6 != 0) {
			sb.append(tileX / tileZoom6 + "_" + tileY / tileZoom6 + "/");
			sb.append(tileX / secondarySize + "_" + tileY / secondarySize
					+ "/");
		}
		sb.append("map_");
		sb.append(tileX);
		sb.append("_");
		sb.append(tileY);
		// Without the flag the path has no extension at all.
		if (allowEncrypted) {
			sb.append(".npg");
		}
		return sb.toString();
	}

	@Override
	public String tileUrlFromKey(String key, int tileX, int tileY,
			boolean shouldEncrypt) {
		return url(key, tileX, tileY, shouldEncrypt);
	}

	@Override
	public String tileUrl(int tileX, int tileY) {
		return null;
	}
}
