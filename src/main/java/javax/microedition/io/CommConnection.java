package javax.microedition.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A serial port opened with "comm:port;baudrate=n". The port is a device file: "ttyS0" stands for
 * /dev/ttyS0, a name starting with '/' is taken as it is. The line parameters stay as the system
 * set them (Java cannot change them).
 */
class CommConnection implements vkzq {

	private final File device;
	private InputStream input;
	private OutputStream output;

	CommConnection(String spec) throws IOException {
		int semi = spec.indexOf(';');
		String port = semi < 0 ? spec : spec.substring(0, semi);
		device = new File(port.startsWith("/") ? port : "/dev/" + port);
		if (!device.exists())
			throw new IOException("No such port: " + port);
	}

	@Override
	public synchronized InputStream ilgi() throws IOException {
		if (input == null)
			input = new FileInputStream(device);
		return input;
	}

	@Override
	public synchronized OutputStream ges8() throws IOException {
		if (output == null)
			output = new FileOutputStream(device);
		return output;
	}

	@Override
	public synchronized void y82u() throws IOException {
		try {
			if (input != null)
				input.close();
		} finally {
			input = null;
			if (output != null)
				output.close();
			output = null;
		}
	}
}
