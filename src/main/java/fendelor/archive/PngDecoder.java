package fendelor.archive;

/**
 * The step that turns a PNG tile downloaded for a map into the stored tile form. It belongs to the
 * content protection of the maps, which this tree does not hold and does not re-create: a PNG tile
 * that needs it is refused (OfflineMapManager.downloadTile logs the failure and returns no data).
 */
final class PngDecoder {

	private PngDecoder() {
	}

	static void decode(byte[] data) {
		throw new UnsupportedOperationException("#PNG tile conversion is not available");
	}
}
