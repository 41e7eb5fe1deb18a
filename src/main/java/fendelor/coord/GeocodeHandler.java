/*
 * Builds LocationDescriptor results from geocoder XML parsed with SAX, keeping its working state
 * (text buffer, current descriptor, coordinates, address component) in fields of the shared
 * Geocoder object. A descriptor is created at each result start tag and filled from
 * formatted_address, location/lat/lng and address_component children. It is appended to the result
 * list only when the result closes with a coordinate, a non-empty title and a note that passes
 * matchesType.
 */
package fendelor.coord;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class GeocodeHandler extends DefaultHandler {
			
	final Geocoder parser;
	final String[] typeFilter;
	final ProviderList results;
			
	GeocodeHandler(Geocoder parser,String[] typeFilter, ProviderList results) {
		super();
		this.parser = parser;
		this.typeFilter = typeFilter;
		this.results = results;
		}
			
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attr) {
		// A fresh buffer at every start tag means that, at an end tag, text holds only the
		// characters read since the latest start tag, which is exactly the content of leaf
		// elements such as lat or formatted_address.
		parser.text = new StringBuffer();
		if (qName.equals("result")) {
			parser.listener = new LocationDescriptor();
			} 
		else if (qName.equals("location")) {
			// lat and lng values are stored only while inside a location element, so coordinates
			// appearing elsewhere in a result are ignored.
			parser.inResult = true;
			} 
		else if (qName.equals("address_component")) {
			parser.parseState = new ElementData();
			}
		}
				
	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("formatted_address")) {
			if (parser.listener != null) {
				parser.listener.title = parser.text.toString();
				}
			} 
		else if (qName.equals("location")) {
			parser.inResult = false;
			if (parser.listener != null) {
				// Uses whatever latitude and longitude were last parsed inside this location, with
				// altitude 0.
				parser.listener.coordinate = new GeoPoint(parser.latitude,parser.longitude,0.0f);
				}
			} 
		else if (qName.equals("lat")) {
			if (parser.inResult) {
				// Non-numeric text makes Double.valueOf throw NumberFormatException, which
				// propagates out of the handler.
				parser.latitude = Double.valueOf(parser.text.toString()).doubleValue();
				}
			} 
		else if (qName.equals("lng")) {
			if (parser.inResult) {
				parser.longitude = Double.valueOf(parser.text.toString()).doubleValue();
				}
			} 
		else if (qName.equals("result")) {
			if ((parser.listener != null) 
				&& (parser.listener.coordinate != null) 
				&& (parser.listener.title != null)
				&& (parser.listener.title.length() > 0)
				&& parser.matchesType(typeFilter, parser.listener.note)) {                        		
				results.addElement(parser.listener);
           		}
            }
		// Each address_component starts a fresh ElementData with found false, so only a component
		// whose type is country copies its short_name into the descriptor's note when the
		// component closes.
		if (parser.parseState != null) {
			if (qName.equals("long_name")) {
				parser.parseState.value = parser.text.toString();
				}
			else
			if (qName.equals("short_name")) {
				parser.parseState.name = parser.text.toString(); 
				} 
			else
			if (qName.equals("type") && (parser.text.toString().equals("country"))) {
				parser.parseState.found = true;
				}
			else
			if (qName.equals("address_component") && (parser.listener != null)) {
				if (parser.parseState.found) {
					parser.listener.note = parser.parseState.name;
					}
				}
			}
        }
				
	@Override
	public void characters(char[] ch, int start, int length) {
		// Covers characters that arrive before any start tag has created the buffer.
		if (parser.text == null) {
			parser.text = new StringBuffer();
			}
		parser.text.append(new String(ch, start, length));
		}
	
	}
