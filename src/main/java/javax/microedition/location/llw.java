package javax.microedition.location;

/**
 * Receives the locations of a provider (vxvy.ges8(llw,int,int,int)). A null location tells that
 * the provider lost its fix or was switched off.
 */
public abstract class llw {

	/** locationUpdated */
	public abstract void ges8(vxvy provider, LocationImpl location);
}
