/*
 * Builds tile URLs in two ways: a version-stamped path after a given base, or the constructor's
 * pattern filled with x, y and version.
 */
package app.map;

import fendelor.app.util.PatternFormatter;

public class ServerTileUrlSource extends MapSource {
	private int version;
	private PatternFormatter urlBuilder;

	public ServerTileUrlSource(MapDescriptor2 descriptor, String urlPattern,
			int version) {
		this.version = version;
		urlBuilder = new PatternFormatter(urlPattern);
	}

	/**
	 * No separator is added between the base and the version, so a base "tiles/", version 3,
	 * column 10 and row 20 give "tiles/3/10/20.npg".
	 */
	private void appendTileUrl(StringBuffer sb, String baseUrl, int max,
			int min, boolean appendExtension) {
		sb.append(baseUrl);
		sb.append(this.version);
		sb.append("/").append(max);
		sb.append("/").append(min);
		if (appendExtension) {
			sb.append(".npg");
		}
	}

	@Override
	public String tileUrlFromKey(String key, int tileColumn, int tileRow,
			boolean appendExtension) {
		StringBuffer sb = new StringBuffer();
		this.appendTileUrl(sb, key, tileColumn, tileRow, appendExtension);
		return sb.toString();
	}

	@Override
	public String tileUrl(int tileX, int tileY) {
		// Arguments reach the formatter in the order x, y, version.
		return urlBuilder.format(tileX, tileY, version);
	}
}
