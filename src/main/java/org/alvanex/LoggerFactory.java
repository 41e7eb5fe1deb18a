/*
 * Hands out one shared Logger, whatever class it is asked for.
 */
package org.alvanex;

public class LoggerFactory {
    static final Logger DEFAULT_LOGGER = new Logger();

    static public Logger getLogger(Class cl) {
        return DEFAULT_LOGGER;
    }
}
