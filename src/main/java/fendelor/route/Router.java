package fendelor.route;

/**
 * The routing service of the app, made on first use and dropped by release() at shutdown.
 */
public class Router {
	private static Router instance;

	public static Router getInstance() {
		if (instance == null) {
			instance = new Router();
		}
		return instance;
	}

	public static void release() {
		instance = null;
	}
}
