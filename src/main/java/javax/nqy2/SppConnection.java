/*
 * Connects a Bluetooth RFCOMM socket to the serial port service in the constructor and hands out
 * its streams; y82u closes it. Only the address and the "authenticate=false" text of the URL are
 * used.
 */
package javax.nqy2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import javax.microedition.io.vi6;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

/**
 * The stream that Connector opens for "btspp://address:channel;params": an RFCOMM socket to the
 * device's serial port service. "authenticate=false" connects without pairing security.
 */
public class SppConnection implements vi6 {

	static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final BluetoothSocket socket;

	public SppConnection(String url) throws IOException {
		String spec = url.substring(url.indexOf("//") + 2);
		int end = spec.indexOf(':');
		if (end < 0)
			end = spec.indexOf(';');
		String address = end < 0 ? spec : spec.substring(0, end);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// No socket is made when there is no adapter or it is off.
		if (adapter == null || !adapter.isEnabled())
			throw new rm("Bluetooth is off");
		BluetoothDevice device = adapter.getRemoteDevice(vxvy.androidAddress(address));
		socket = url.indexOf("authenticate=false") >= 0
				? device.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT)
				: device.createRfcommSocketToServiceRecord(SERIAL_PORT);
		// Discovery is cancelled first, as a running scan slows RFCOMM connects.
		adapter.cancelDiscovery();
		try {
			socket.connect();
		} catch (IOException e) {
			// On a failed connect the socket is closed and the original exception rethrown; a
			// close error is ignored so it cannot replace it.
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			throw e;
		}
	}

	@Override
	public InputStream ilgi() throws IOException {
		return socket.getInputStream();
	}

	@Override
	public OutputStream ges8() throws IOException {
		return socket.getOutputStream();
	}

	@Override
	public void y82u() throws IOException {
		socket.close();
	}
}
