package javax.nqy2;

import java.util.Set;
import java.util.Vector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

/**
 * Finds devices and their services. Results come to the listener on a thread of their own, as
 * an inquiry's do.
 */
public class uzv {

	private final BluetoothAdapter adapter;
	private int nextTransID = 1;

	uzv(BluetoothAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Starts an inquiry. It reports the devices paired with this one (Android connects serial
	 * ports only to those without asking the user) and then its end; without a working radio it
	 * reports INQUIRY_ERROR.
	 *
	 * @param accessCode the inquiry access code (0x9E8B33 general)
	 * @return false when no radio is switched on
	 */
	public boolean ges8(int accessCode, final llw listener) {
		final boolean ready = adapter != null && adapter.isEnabled();
		new Thread("Bluetooth inquiry") {
			@Override
			public void run() {
				if (!ready) {
					listener.ges8(llw.INQUIRY_ERROR);
					return;
				}
				Set<BluetoothDevice> devices;
				try {
					devices = adapter.getBondedDevices();
				} catch (SecurityException e) {
					listener.ges8(llw.INQUIRY_ERROR);
					return;
				}
				if (devices != null) {
					for (BluetoothDevice device : devices) {
						BluetoothClass cls = device.getBluetoothClass();
						listener.ges8(new vxvy(device), new vkzq(cls == null ? 0 : cls.getDeviceClass()));
					}
				}
				listener.ges8(llw.INQUIRY_COMPLETED);
			}
		}.start();
		return ready;
	}

	/**
	 * Searches the services of a device that carry every UUID of uuidSet. Android knows the
	 * service classes a device offers; protocol UUIDs (L2CAP, RFCOMM...) belong to every service.
	 *
	 * @param attrSet attributes wanted besides the default ones (not used)
	 * @return the transaction id the listener gets with the results
	 * @throws rm when no radio is switched on
	 */
	public int ges8(int[] attrSet, final a4mt[] uuidSet, final vxvy device, final llw listener) throws rm {
		if (adapter == null || !adapter.isEnabled())
			throw new rm("Bluetooth is off");
		final int transID;
		synchronized (this) {
			transID = nextTransID++;
		}
		new Thread("Bluetooth service search") {
			@Override
			public void run() {
				Vector records = new Vector();
				ParcelUuid[] uuids;
				try {
					uuids = device.device.getUuids();
				} catch (SecurityException e) {
					listener.ges8(transID, llw.SERVICE_SEARCH_ERROR);
					return;
				}
				if (uuids != null) {
					for (ParcelUuid uuid : uuids) {
						a4mt service = new a4mt(uuid.getUuid());
						if (matches(uuidSet, service))
							records.addElement(new vpu(device, service));
					}
				}
				if (records.isEmpty()) {
					listener.ges8(transID, llw.SERVICE_SEARCH_NO_RECORDS);
				} else {
					vpu[] found = new vpu[records.size()];
					records.copyInto(found);
					listener.ges8(transID, found);
					listener.ges8(transID, llw.SERVICE_SEARCH_COMPLETED);
				}
			}
		}.start();
		return transID;
	}

	static boolean matches(a4mt[] uuidSet, a4mt service) {
		if (uuidSet != null) {
			for (a4mt wanted : uuidSet) {
				if (!wanted.isProtocol() && !wanted.equals(service))
					return false;
			}
		}
		return true;
	}
}
