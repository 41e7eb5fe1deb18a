/*
 * Adapts java.net.Socket to the connection interface: opening, closing, the two streams, the local
 * address and socket options keyed by small integer codes. Every method works on the public socket
 * field.
 */
package javax.microedition.io.socket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;


/**
 * Wraps a java.net.Socket behind javax.microedition.io.SocketConnection. The no-argument constructor leaves socket null until it is
 * assigned.
 */
public class SocketConnection implements javax.microedition.io.SocketConnection {
	public Socket socket ;
	
	
	public SocketConnection()
	{
		
	}
	/**
	 * A failed connect is rethrown unchanged through rethrow, so a checked IOException leaves this
	 * constructor without being declared.
	 */
	public SocketConnection(String address, int port) {
		try {
			socket = new Socket(address, port);
			// Reads on the socket give up after 6000 ms.
			socket.setSoTimeout(6000);
		} catch (Throwable e) {
			throw rethrow(e);
		}
		
		
	}
	
	public SocketConnection(Socket socket)
	{
			
		this.socket = socket;
			
	}

	@Override
	public void y82u() throws IOException {
		socket.close();
		
	}


	@Override
	public InputStream ilgi() throws IOException {
		return socket.getInputStream();
	}

	@Override
	public DataInputStream ghm7() throws IOException {
		// Wraps the input stream in a new DataInputStream on each call.
		return new DataInputStream(ilgi());
	}

	@Override
	public OutputStream ges8() throws IOException {
		return socket.getOutputStream();
	}

	@Override
	public String bibe() throws IOException {
		final Socket socket = this.socket;
		if(socket == null || socket.isClosed())
			throw new IOException();
		// The string comes from InetAddress.toString, so it may carry a host name before the
		// slash.
		return socket.getLocalAddress().toString();
	}

	@Override
	public void ges8(byte option, int value) throws IOException {

		final Socket socket = this.socket;
		// The option is applied only to an open socket.
		if(socket.isClosed())
			throw new IOException();
		// Code 0 sets TCP no-delay, 1 sets linger, 2 sets keep-alive, 3 and 4 set the receive and
		// send buffer sizes, and 100 is accepted without effect.
		switch(option)
		{
		case 2:
			socket.setKeepAlive(value != 0);
			break;
		case 1:
			if(value < 0){
				throw new IllegalArgumentException();
			}
			// A value of 0 turns linger off, and a positive value turns it on for that many
			// seconds; for example, 5 lingers up to 5 seconds on close.
			socket.setSoLinger(value != 0, value);
			break;
		case 3:
			// Buffer sizes must be at least 1; zero or a negative value throws before the socket
			// is touched.
			if(value <= 0){
				throw new IllegalArgumentException();
			}
			socket.setReceiveBufferSize(value);
			break;
		case 4:
			if(value <= 0){
				throw new IllegalArgumentException();
			}
			socket.setSendBufferSize(value);
			break;
		case 0:
			socket.setTcpNoDelay(value != 0);
			break;
		case 100:
			// accepted but ignored
			break;
		default:
			throw new IllegalArgumentException();
		}
		
	}

	// Throws the given throwable unchanged, checked exceptions included
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
