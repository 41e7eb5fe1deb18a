/*
 * Handles the two commands of a coordinate entry screen on behalf of the form that owns it.
 * FORMAT_DEGREES_MINUTES returns to the form's display. FORMAT_DEGREES_MINUTES_SECONDS shows the
 * entered location when updateCoordinate returns true.
 */
package fendelor.coord;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;

class CommandHandler extends CoordinateField {
	final LocationSearchForm owner;

	CommandHandler(LocationSearchForm aLocationSearchForm, String pName, GeoPoint pSourcePoint, int pSourceFormat) {
		super(pName, pSourcePoint, pSourceFormat);
		owner = aLocationSearchForm;
	}

	@Override
	public void ges8(Command aCommand, Screen aDisplayable) {
		// The screen passed in must be a CoordinateField, or the cast throws ClassCastException.
		CoordinateField coord = (CoordinateField) aDisplayable;
		if (aCommand == CoordinateField.FORMAT_DEGREES_MINUTES) {
			owner.selfRef.display();
		} else if (aCommand == CoordinateField.FORMAT_DEGREES_MINUTES_SECONDS && coord.updateCoordinate()) {
			if (coord.getCurrentCoord() != null) {
				owner.selfRef.showLocation(null, coord.getCurrentCoord());
			} else {
				// Reached when the update reports success but no coordinate is set.
				owner.selfRef.display();
			}
		}
	}

}
