/*
 * Shows one reading on the status line; value 72 at time 1000 appears as "72 (time: 1000)".
 */
package fendelor.plugins.heartrate;

class SampleUpdate implements Runnable {
final HeartRateListener listener;
final int value;
final long time;
SampleUpdate(HeartRateListener l, int value, long time) {
	this.listener = l;
	this.value = value;
	this.time = time;
}

public void run() {
	listener.owner.statusText.ilgi(""+ value + " (time: " +time +")");
}
}
