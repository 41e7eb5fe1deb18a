/*
 * Writes the connection state and text to the status line; connected true with text "ok" shows
 * "Running ok".
 */
package fendelor.plugins.heartrate;

class StatusUpdate implements Runnable {
	final HeartRateListener listener;
	final boolean connected;
	final String text;
	
	StatusUpdate(HeartRateListener l, boolean connected, String text) {
		this.listener = l;
		this.connected = connected;
		this.text = text;
	}
	
	public void run() {
		String m = connected?"Running":"Not Running";
		listener.owner.statusText.ilgi(m + " " + text);
	}
}
