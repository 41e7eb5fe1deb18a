package fendelor.apps.commands;

/** Fixed set of command kinds. */
public class CommandKind {
	public static final CommandKind PLAIN= new CommandKind();
	public static final CommandKind CHECKED= new CommandKind();
	public static final CommandKind RADIO= new CommandKind();
	public static final CommandKind SUBMENU= new CommandKind();
	public static final CommandKind TOGGLE= new CommandKind();
	public static final CommandKind SEPARATOR= new CommandKind();
	/** A map moved to a point by the program, not by the user. */
	public static final CommandKind MOVE= new CommandKind();
	/** A location shown on the map by a marker (e.g. a history entry). */
	public static final CommandKind MARKER= new CommandKind();
	
	/**
	 * With a private constructor, the constants are the only instances, so compare them with
	 * ==.
	 */
	private CommandKind() {}
}
