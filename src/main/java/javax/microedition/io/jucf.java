package javax.microedition.io;

/**
 * Connector under the names that part of the code calls it by. Its ges8 methods leave
 * IOExceptions undeclared.
 */
public class jucf extends Connector {

	public static Connection ges8(String name) {
		return ges8(name, READ_WRITE, false);
	}

	public static Connection ges8(String name, int mode) {
		return ges8(name, mode, false);
	}

	public static Connection ges8(String name, int mode, boolean timeouts) {
		try {
			return open(name, mode, timeouts);
		} catch (Throwable e) {
			throw jucf.<RuntimeException>rethrow(e);
		}
	}

	// Throws the given throwable unchanged, checked exceptions included
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
