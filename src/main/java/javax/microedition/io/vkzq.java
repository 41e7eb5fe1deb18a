package javax.microedition.io;

/**
 * A serial port connection ("comm:" URLs), read and written like any stream connection.
 */
public interface vkzq extends vi6 {
}
