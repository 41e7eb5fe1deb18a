package fendelor.download;

/**
 * Supplies DownloadList. getItems is called from DownloadListLoader.execute.
 */
public interface DownloadSource {
    /**
     * Return a name describing source of data.
     */
    String getName();
    /**
     * Return the items available for download.
     */
    DownloadItem[] getItems() ;
}
