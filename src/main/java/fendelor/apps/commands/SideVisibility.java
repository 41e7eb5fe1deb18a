package fendelor.apps.commands;

/**
 * Side on which an item is visible.
 */
public class SideVisibility {
	/** NOT_VISIBLE: not visible */
	public static final SideVisibility NOT_VISIBLE = new SideVisibility(0, "Nicht sichtbar");

	/** LEFT: visible on the left side */
	public static final SideVisibility LEFT = new SideVisibility(1,	"Links");

	/** RIGHT: visible on the right side */
	public static final SideVisibility RIGHT = new SideVisibility(2, "Rechts");
	/** List of all values */
	public static final SideVisibility[] VALUES = new SideVisibility[] {
		NOT_VISIBLE, LEFT, RIGHT };
	
	/**
	 * Returns null for a code that matches none of VALUES.
	 */
	public static SideVisibility fromCode(int pCode) {
		for (int i = 0; i < VALUES.length; ++i) {
			if (VALUES[i].getCode() == pCode) {
				return VALUES[i];
			}
		}
		return null;
	}
	private int	code;

	private String label;
	private SideVisibility(int pCode, String pLabel) {
		code = pCode;
		label = pLabel;
	}

	public int getCode() {
		return code;
	}

	public String toString() {
		return label;
	}

    /**
     * Based on the code, so equal values always share a hash.
     */
    public int hashCode() {
        return getCode();
   }


	/**
	 * Compares codes only, so equal codes are equal even if the labels differ.
	 */
	public boolean equals(Object other) {
		return other instanceof SideVisibility
				&& getCode() == ((SideVisibility) other).getCode();
	}
}
