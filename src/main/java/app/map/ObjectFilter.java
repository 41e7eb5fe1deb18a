/*
 * Per-object test on a MapDescriptor, where accept returns true to let it through.
 */
package app.map;

public interface ObjectFilter {
	public boolean accept(MapDescriptor object);

}
