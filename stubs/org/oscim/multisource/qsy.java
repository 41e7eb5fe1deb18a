/* Stand-in for the vector-map library's UrlTileDataSource (obfuscated name org.oscim.multisource.qsy),
 * which is not in the tree: asks the engine for the tile's stream and hands it to the decoder. */
package org.oscim.multisource;

import java.io.InputStream;

public class qsy implements org.oscim.s4n.d8ax {
	protected final UrlTileSource tileSource;
	protected final TileDecoder tileDecoder;
	protected final TileDataSource conn;

	public qsy(UrlTileSource tileSource, TileDecoder tileDecoder, TileDataSource conn) {
		this.tileSource = tileSource;
		this.tileDecoder = tileDecoder;
		this.conn = conn;
	}

	@Override
	public void ges8(org.oscim.u3v2.nqy2.vkzq tile, org.oscim.s4n.jucf sink) {
		org.oscim.s4n.llw result = org.oscim.s4n.llw.FAILED;
		try {
			conn.readFrom(tile);
			InputStream is = conn.openStream();
			if (is != null && tileDecoder.decode(tile, sink, is))
				result = org.oscim.s4n.llw.SUCCESS;
		} catch (Exception e) {
			result = org.oscim.s4n.llw.FAILED;
		} finally {
			conn.setEnabled(result == org.oscim.s4n.llw.SUCCESS);
			sink.ges8(result);
		}
	}

	@Override
	public void ges8() {
		conn.flush();
	}
}
