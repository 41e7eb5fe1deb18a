/*
 * Holds a name, description and url for one entry; downloading fetches the url's tile through the
 * offline map manager, then reports full progress if a listener was given.
 */
package fendelor.download;

import fendelor.archive.OfflineMapManager;
import fendelor.archive.ProgressListener;

/**
 * Downloadable location database.
 */
class DownloadItemImpl
		implements DownloadItem {

	private String name;
	private String description;
	private String url;

	public DownloadItemImpl(String name, String description, String url) {
		this.name = name;
		this.description = description;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void download(ProgressListener progress) throws Exception {
		OfflineMapManager.getInstance().getTile(url);
		if (progress != null)
			progress.setProgress(100);
	}
}
