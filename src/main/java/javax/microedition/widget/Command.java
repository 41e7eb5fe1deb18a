package javax.microedition.widget;

/**
 * A command: a label, a type and a priority. Lists and item menus show it through its text, so it is
 * also a CharSequence.
 */
public class Command implements CharSequence {
	public static final int SCREEN = 1;
	public static final int BACK = 2;
	public static final int CANCEL = 3;
	public static final int OK = 4;
	public static final int HELP = 5;
	public static final int STOP = 6;
	public static final int EXIT = 7;
	public static final int ITEM = 8;

	/**
	 * Short label.
	 */
	String ges8;

	/**
	 * Long label (may be null).
	 */
	String a64;

	/**
	 * Command type (SCREEN .. ITEM).
	 */
	public int ghm7;

	/**
	 * Priority; lower values come first.
	 */
	int y82u;

	/**
	 * Shown in menus and button rows.
	 */
	boolean visible = true;

	public Command(String label, int type, int priority) {
		this(label, null, type, priority);
	}

	public Command(String shortLabel, String longLabel, int type, int priority) {
		ges8 = shortLabel;
		a64 = longLabel;
		ghm7 = type;
		y82u = priority;
	}

	/**
	 * Returns the short label.
	 */
	public String ghm7() {
		return ges8;
	}

	public String getLabel() {
		return ges8;
	}

	public String getText() {
		return ges8;
	}

	/**
	 * Returns the long label.
	 */
	public String y82u() {
		return a64;
	}

	public String getLongLabel() {
		return a64;
	}

	/**
	 * Returns the command type.
	 */
	public int ilgi() {
		return ghm7;
	}

	public int getCommandType() {
		return ghm7;
	}

	/**
	 * Returns the priority.
	 */
	public int bibe() {
		return y82u;
	}

	public int getPriority() {
		return y82u;
	}

	/**
	 * Shows or hides the command.
	 */
	public void ilgi(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public int length() {
		return toString().length();
	}

	@Override
	public char charAt(int index) {
		return toString().charAt(index);
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return toString().subSequence(start, end);
	}

	@Override
	public String toString() {
		return ges8 != null ? ges8 : "";
	}
}
