/*
 * Runnable that hands a stored argument to a stored consumer when run, and does nothing if the
 * consumer is null.
 */
package fendelor.app.util;

public class CallbackTask implements Runnable {
	
	public ObjectConsumer callback;
	public Object argument;
	
	public CallbackTask(ObjectConsumer c, Object arg) {
		this.callback = c;
		this.argument = arg;
	}
	
	@Override
	public void run() {
		if(callback != null)
			callback.accept(argument);
	}
}
