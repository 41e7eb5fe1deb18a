/*
 * Accepts a string only if it parses as an int within [min, max], and records the rejection
 * message through setName.
 */
package fendelor.app.util;

import fendelor.lang.Messages;

public class IntRangeValidator extends NameFilter {
	private int min = 0;
	private int max = 0;
	private boolean excludeZero;

	public IntRangeValidator() {
		super();
	}

	public IntRangeValidator(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public IntRangeValidator(int min, int max, boolean excludeZero) {
		this.min = min;
		this.max = max;
		this.excludeZero = excludeZero;
	}

	@Override
	public boolean accepts(String value) {
		boolean result = true;
		try {
			int i = Integer.parseInt(value);
			// The range is checked only when min < max, so the default 0..0 checks parsing alone.
			// With excludeZero, 0 passes even for min 1, max 10, while 11 fails as too large.
			if (min < max && (!excludeZero || i != 0)) {
				if (i < min) {
					setName(StringUtil.format(Messages.tooSmall, new String[] { value, min+""}));
					result = false;
				} else if (i > max) {
					setName(StringUtil.format(Messages.tooLarge, new String[] { value, max+""}));
					result = false;
				}
			}
		} catch (Exception e) {
			setName(StringUtil.format(Messages.notANumber, new String[] { value, e.getMessage() }));
			result = false;
		}
		return result;
	}
}
