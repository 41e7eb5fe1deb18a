package fendelor.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
	Shared global parser instance.
*/
public abstract class XmlParser
{
private static SAXParser parser;


/**
	Process data from a stream using the specified handler parser.

		@param source
			input stream.
		@param handler
			<code>DefaultHandler</code> for parsing events.
*/
public static void parse(InputStream source, DefaultHandler handler) throws IOException, ParserConfigurationException, SAXException
{
	// Created on first use and reused for every later call, so namespace awareness and the entity
	// settings apply to all parses.
	if (parser == null) {
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		parserFactory.setNamespaceAware(true);
		// Do not resolve external entities
		try {
			// Both features are turned off so external entity references are not fetched; a
			// factory rejecting either keeps its default and parsing still proceeds.
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception err) {
			// feature not supported by this parser
		}
		parser = parserFactory.newSAXParser();
	}
	parser.parse(source, handler);
}

}
