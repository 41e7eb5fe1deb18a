package javax.microedition.io;

import java.io.IOException;

/**
 * A TCP connection ("socket://host:port"). bibe() gives the local address, ges8(byte,int) sets
 * a socket option (0 delay, 1 linger, 2 keep-alive, 3 receive buffer, 4 send buffer).
 */
public interface SocketConnection extends vi6 {

	String bibe() throws IOException;

	void ges8(byte option, int value) throws IOException;

	default void setSocketOption(byte option, int value) throws IOException {
		ges8(option, value);
	}
}
