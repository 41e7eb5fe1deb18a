/*
 * Data source that records a directory path and filter, builds a layer over them and releases
 * everything on close. open passes both values to ges8 under the keys "path" and "filter", then
 * initLayer creates the layer once and starts, or restarts, its loading. ilgi only checks that
 * "path" is present in ghm7 and then creates the directory and store.
 */
package org.oscim.multisource;

import java.io.File;
import java.io.IOException;

import org.oscim.s4n.multisource.mapfile.MapFileIndex;
import org.oscim.s4n.multisource.mapfile.storage.MapCache;
import org.oscim.s4n.multisource.mapfile.storage.MapStore;

public class MultiSourceDataSource extends org.oscim.s4n.vxvy {

	File directory;
	MapStore store;
	MapCache cache;
	MapFileIndex sink;
	MultiSourceLayer layer;

	@Override
	public void ges8(TileMarker marker) {
		super.ges8(marker);
		// The marker reaches the layer only if one already exists, so a marker set before
		// initLayer is not forwarded.
		if (layer != null)
			layer.setSink(marker);
	}

	public boolean open(String path, String filter) {
		ges8("path", path);
		// A null filter is stored as an empty string.
		ges8("filter", filter == null ? "" : filter);
		initLayer();
		// Returns true even when the layer could not be built; that failure is only printed.
		return true;
	}

	public void initLayer() {
		if (layer == null) {
			try {
				layer = new FilteredArchive(this, this, this);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs on every call, so calling open again reloads the maps.
		if (layer != null)
			layer.startLoading();
	}

	protected boolean isAllowed(String province, boolean z) {
		return true;
	}

	@Override
	public org.oscim.s4n.vpu ilgi() {
		org.oscim.s4n.vpu connectionResult;
		if (!ghm7.containsKey("path")) {
			connectionResult = new org.oscim.s4n.vpu("no multi source directory set");
		} else {
			directory = new File((String) ghm7.get("path"));
			store = new MapStore();
			connectionResult = org.oscim.s4n.vpu.ges8;
		}
		return connectionResult;
	}

	@Override
	public org.oscim.s4n.d8ax ges8() {
		return layer;
	}

	@Override
	public void ghm7() {
		store = null;
		cache = null;
		directory = null;
		if (layer != null)
			layer.stop();
		layer = null;
		if (sink != null) {
			sink.close();
			sink = null;
		}
	}
}
