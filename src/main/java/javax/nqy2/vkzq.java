package javax.nqy2;

/**
 * The class of device that an inquiry reports with each device (the major/minor class and
 * service bits of android.bluetooth.BluetoothClass).
 */
public class vkzq {

	final int record;

	public vkzq(int record) {
		this.record = record;
	}
}
