/*
 * A named downloadable entry whose download call may report progress to a listener.
 */
package fendelor.download;

import fendelor.archive.ProgressListener;

public interface DownloadItem {
    String getName();
    void download(ProgressListener progress)
            throws Exception;
}
