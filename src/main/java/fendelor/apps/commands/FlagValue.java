/*
 * Boolean wrapper with exactly two shared instances, TRUE and FALSE, because the constructor is
 * private.
 */
package fendelor.apps.commands;

public class FlagValue {
	public static final FlagValue TRUE = new FlagValue(true);

	public static final FlagValue FALSE = new FlagValue(false);
	
	private boolean value;

	private FlagValue(boolean cond) {
		value = cond;
	}

	public boolean getValue() {
		return value;
	}
}
