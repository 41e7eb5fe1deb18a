/*
 * Wraps a command together with its form and an optional item so that it can serve as a
 * CharSequence, with every character method delegating to the command. ges8 routes the command to
 * the item's selection listener when an item exists, otherwise to the default listener with the
 * panel, and returns whether either received it.
 */
package javax.microedition.widget;

class o0lw implements CharSequence  {
	public Command ges8;
	public DisplayItem ilgi;
	final Form ghm7;
	
	public o0lw(Form owner, Command command, DisplayItem item) {
		this.ghm7= owner;
		this.ges8= command;
		this.ilgi= item;
	}

	public boolean ges8(Screen panel, qkk defaultListener) {
		if (ilgi != null) {
			SelectionListener listener= ilgi.bibe();
			if (listener != null) {
				listener.ges8(ges8, ilgi);
				return true;
			}
		} else {
			if (defaultListener != null) {
				defaultListener.ges8(ges8, panel);
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return ges8.toString();
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return ges8.subSequence(start, end);
	}

	@Override
	public char charAt(int index) {
		return ges8.charAt(index);
	}

	@Override
	public int length() {
		return ges8.length();
	}

}
