/*
 * Hints compared by identity. withFlags makes a variant that points at the root hint, so sameAs
 * treats a flagged variant and its root as equal whatever the flags.
 */
package onyx.ui.view;

/**
 * Screen visualisation hint for UI items, optionally carrying flags.
 * A default "none-value" is pre-defined.
 * 
 * Does no calculation or verification.
 */

public class Visualisation {
	/**
	 * NONE is null, so calling a method on it throws NullPointerException; test for it with null
	 * checks.
	 */
	public static final Visualisation NONE=null;
	public static final Visualisation TRANSPARENT_OVERLAY=new Visualisation("TransparentOverlay");
	public static final Visualisation DISPLAY_AS_WIDGET=new Visualisation("DisplayAsWidget");
	
	private Visualisation base;
	private int flags;
	private String name;
	
	public Visualisation withFlags(int flags) {
		// Zero flags returns this same instance instead of a new variant.
		if (flags==0)
			return this;
		
		Visualisation instance=new Visualisation(null);
		instance.base=root();
		instance.flags=flags;
		return instance;
	}
	
	public boolean sameAs(Visualisation other) {
		return other != null &&  root() == other.root();
	}
	
	@Override
	public String toString() {
		return (base != null) ? base.toString() + "#Flags: " + flags : "#visualisation: " +  name;
	} 	
	
	private Visualisation (String name) {
		this.name = name;
	}
	
	private Visualisation root() {
		return base != null ? base : this;
	}
}
