/*
 * Checked exception; ResumableDownload catches it to restart a download from the beginning.
 */
package fendelor.archive;

class DownloadException extends Exception {
	public DownloadException(String msg) {
		super(msg);
	}
}
