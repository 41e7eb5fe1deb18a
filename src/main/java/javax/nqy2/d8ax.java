package javax.nqy2;

import android.bluetooth.BluetoothAdapter;

/**
 * The device's own Bluetooth radio (android.bluetooth.BluetoothAdapter).
 */
public class d8ax {

	private static d8ax instance;

	final BluetoothAdapter adapter;
	private final uzv agent;

	private d8ax(BluetoothAdapter adapter) {
		this.adapter = adapter;
		agent = new uzv(adapter);
	}

	/** The local device; on a device without Bluetooth its agent reports errors. */
	public static synchronized d8ax ges8() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (instance == null || instance.adapter != adapter)
			instance = new d8ax(adapter);
		return instance;
	}

	public uzv ghm7() {
		return agent;
	}

	/**
	 * Android makes the radio discoverable only after asking the user, so this reports whether
	 * it already is in the asked mode: 0 not discoverable, any access code discoverable.
	 */
	public boolean ges8(int mode) {
		if (adapter == null)
			return false;
		boolean discoverable = adapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
		return mode == 0 ? !discoverable : discoverable;
	}

	/** The radio's address as 12 hex digits, null without Bluetooth. */
	public String y82u() {
		return adapter == null ? null : adapter.getAddress().replace(":", "").toUpperCase();
	}
}
