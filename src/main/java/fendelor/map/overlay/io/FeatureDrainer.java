/*
 * Collects every feature from one or more feature sources into a single list, appending to the
 * list the caller passes in or to a new one when that list is null.
 */
package fendelor.map.overlay.io;

import fendelor.app.util.ObjectList;
import fendelor.map.overlay.OverlayObject;

public class FeatureDrainer {

	public static ObjectList drainAll(FeatureSource[] input, ObjectList features) {
		ObjectList result = features;

		if (result == null) {
			result = new ObjectList();
		}
		
		for (int i = 0; i < input.length; i++) {
			drain(input[i], result);
		}
		return result;
	}

	public static ObjectList drain(FeatureSource input, ObjectList features) {
		ObjectList result = features;

		if (result == null) {
			result = new ObjectList();
		}
		
		// A null from next() marks the end of the source.
		for (OverlayObject feature = input.next(); feature != null; feature = input.next()) {
			result.add(feature);
		}

		return result;
	}

}
