/*
 * LabeledValue that either carries a label and value, or, when built from a ResourceFilter, has a
 * null label, value -1 and the filter in source.
 */
package fendelor.app.util;

class ResourceWrapper extends LabeledValue {
	public ResourceWrapper(String label, int value) {
		super(label, value);
	}
	public ResourceWrapper(ResourceFilter f) {
		super(null, -1);
		source = f;
	}
	ResourceFilter source = null;
}
