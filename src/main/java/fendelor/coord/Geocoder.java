package fendelor.coord;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import fendelor.app.util.PropertyManager;

public class Geocoder implements GeocodeSource {

	ElementData parseState;
	StringBuffer text;
	LocationDescriptor listener;
	double latitude;
	double longitude;

	boolean inResult;

	@Override
	public Describable[] geocode(GeoPoint coord) {
		ProviderList pl = new ProviderList();
		geocodeInto(coord, pl);
		return pl.toTypedArray();
	}

	public void geocodeInto(GeoPoint coord, final ProviderList providerSink) {
		// Coordinates use Java's default double text, so values below 0.001 in magnitude appear in
		// E notation, such as 1.0E-4.
		// The service address is the setting "geocoder url"; its default is the geocoding service.
		String url = PropertyManager.getInstance().getStringOrDefault("geocoder url", "http://maps.googleapis.com/maps/api/geocode/xml")
				+ "?latlng=" + coord.getLatitude() + "," + coord.getLongitude() + "&sensor=false";
		final GeocodeRequest req = new GeocodeRequest(this, url, providerSink);
		req.execute();
	}

	final void parseXml(InputStream pInputStream, String[] pTypeArray, ProviderList pProviderSink) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				// External entities are turned off where the parser allows it; a parser without
				// these features still parses.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// the parser does not support these features
			}
			SAXParser parser = factory.newSAXParser();
			parser.parse(pInputStream, new GeocodeHandler(this, pTypeArray, pProviderSink));
		} catch (Throwable e) {
			// Any failure, checked or not, reaches the caller unwrapped.
			throw rethrow(e);
		}
	}

	boolean matchesType(String[] pTypeArray, String pTypeName) {
		// A null type list or a null type name counts as a match; names are compared ignoring
		// case.
		boolean matchesType = true;
		if (pTypeArray != null && pTypeName != null) {
			matchesType = false;
			for (String matchType:pTypeArray) {
				if (matchType.equalsIgnoreCase(pTypeName)) {
					matchesType = true;
					break;
				}
			}
		}
		return matchesType;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as an unchecked type, so checked exceptions pass the compiler. The method
		// never returns; its return type only lets callers write "throw rethrow(e)".
		throw (T) thrown;
	}
}
