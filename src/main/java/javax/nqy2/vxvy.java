package javax.nqy2;

import android.bluetooth.BluetoothDevice;

/**
 * A remote Bluetooth device. Its address is written as 12 hex digits without colons.
 */
public class vxvy {

	final BluetoothDevice device;

	vxvy(BluetoothDevice device) {
		this.device = device;
	}

	/** The Bluetooth address, e.g. "0011223344AA". */
	public String ges8() {
		return device.getAddress().replace(":", "").toUpperCase();
	}

	/**
	 * The device's name; null when it is not known. The system keeps the name it last heard, so
	 * asking again gives the same.
	 */
	public String ges8(boolean alwaysAsk) {
		return device.getName();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof vxvy && ((vxvy) o).ges8().equals(ges8());
	}

	@Override
	public int hashCode() {
		return ges8().hashCode();
	}

	/** "0011223344AA" or "00:11:22:33:44:AA" as Android writes it. */
	static String androidAddress(String address) {
		if (address.indexOf(':') >= 0 || address.length() != 12)
			return address.toUpperCase();
		StringBuilder sb = new StringBuilder(17);
		for (int i = 0; i < 12; i += 2) {
			if (i > 0)
				sb.append(':');
			sb.append(address, i, i + 2);
		}
		return sb.toString().toUpperCase();
	}
}
