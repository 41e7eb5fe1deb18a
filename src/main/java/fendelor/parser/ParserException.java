package fendelor.parser;

import fendelor.app.util.MessageException;

/**
 * The GPS data could not be read as NMEA 0183: the receiver counts these and reconnects the
 * reader after more than ten in a row.
 */
public class ParserException extends MessageException {

	public ParserException(String message) {
		super(message);
	}
}
