/*
 * Receives percentage progress updates while HttpConnection reads a response body.
 */
package fendelor.archive;

public abstract interface ProgressListener {
	public void setProgress (int progressPercent);
}
