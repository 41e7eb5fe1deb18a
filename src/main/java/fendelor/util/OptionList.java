package fendelor.util;

import fendelor.app.util.NameFilter;

/**
 * Input policy of a choice property: the value must be one of the given choices. A property
 * stores either the choice itself or, in index mode, the choice's index as text; both are
 * accepted.
 */
public class OptionList extends NameFilter {

	private final String[] values;

	public OptionList(String[] values) {
		this.values = values;
	}

	public String[] getValues() {
		return values;
	}

	/**
	 * Index of the choice equal to value; a value that is no choice is read as an index. Text that
	 * is neither throws NumberFormatException.
	 */
	public int indexOfValue(String value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(value)) {
				return i;
			}
		}
		return Integer.parseInt(value.trim());
	}

	@Override
	public boolean accepts(String value) {
		try {
			int i = indexOfValue(value);
			return i >= 0 && i < values.length;
		} catch (Exception e) {
			return false;
		}
	}
}
