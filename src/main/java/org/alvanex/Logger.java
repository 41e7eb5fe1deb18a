/*
 * A logger whose info, warn and error methods all have empty bodies, so any message passed in is
 * dropped.
 */
package org.alvanex;

public class Logger {

    public void info(String format, Object ... args) {
    }

    public void info(String s) {
    }

    public void warn(String format, Object ... args) {
    }

    public void error(String format, Object ... args) {
    }
}
