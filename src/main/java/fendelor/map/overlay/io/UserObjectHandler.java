/*
 * A SAX handler that fills an OeamtcLayer's parse fields from UserObject elements and passes each
 * completed record to the layer's addObject.
 */
package fendelor.map.overlay.io;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import fendelor.coord.GeoPoint;

class UserObjectHandler extends DefaultHandler {

	final OeamtcLayer layer;
	
	UserObjectHandler(OeamtcLayer parent) {
		this.layer = parent;
	}

	@Override
	public void startElement(String uri, String local, String name, Attributes attr) {

		// Each UserObject starts a fresh record with position and altitude zeroed and its ID
		// attribute parsed as a Long.
		if (name.equals("UserObject")) {
			layer.latitude = 0;
			layer.longitude = 0;
			layer.altitude = 0d;

			layer.currentObject = new SymbolRecord();
			layer.currentObject.symbolId = Long.valueOf(attr.getValue("ID"));
		}
		if (layer.currentObject != null) {

			if (name.equals("Point")) {
				layer.latitude = Double.valueOf(attr.getValue("lat"));
				layer.longitude = Double.valueOf(attr.getValue("lon"));

				// The projection takes longitude then latitude, and its x and y results replace
				// them.
				if (layer.projection != null) {
					double[] xy = layer.projection.apply(layer.longitude, layer.latitude);
					layer.longitude = xy[0];
					layer.latitude = xy[1];
				}

			} else if (name.equals("Elevation")) {

				layer.altitude = Double.valueOf(attr.getValue("MSL"));
			}
		}
		// Text is cleared at every start tag, so endElement reads only the text that follows the
		// latest start tag.
		layer.text = null;
	}

	@Override
	public void endElement(String uri, String local, String name) {

		try {

			if (name.equals("UserObject")) {

				if (layer.currentObject != null) {

					layer.currentObject.position = new GeoPoint(layer.latitude, layer.longitude, (float) layer.altitude);

					this.layer.addObject(this.layer.currentObject);
				}
				layer.currentObject = null;

			} else if (name.equals("Name")) {

				// The Name element fills note and the Type element fills title, which later
				// selects the style.
				layer.currentObject.note = this.layer.text.toString();

			} else if (name.equals("Type")) {

				layer.currentObject.title = this.layer.text.toString();

			}
		} catch (Exception e) {
			// Errors here are printed rather than thrown, so parsing continues.
			System.out.println("ERROR: " + e);
			e.printStackTrace();
			System.out.println("curUserObject: " + layer.currentObject);
		}
	}

	@Override
	public void characters(char[] data, int start, int len) {

		if (layer.text == null) {
			layer.text = new StringBuffer();
		}
		layer.text.append(new String(data, start, len));
	}

}
