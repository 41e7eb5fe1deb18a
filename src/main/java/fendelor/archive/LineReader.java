package fendelor.archive;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.Reader;
import lombok.SneakyThrows;

/**
 * Reads text line by line. A byte stream is read through UmlautReader (8-bit text with UTF-8
 * umlauts). Lines end at "\n", "\r\n" or "\r", which are not part of the line; null marks the end.
 * I/O errors are thrown undeclared.
 */
public class LineReader {

	private final BufferedReader reader;

	public LineReader(InputStream in) {
		this(new UmlautReader(in));
	}

	public LineReader(Reader in) {
		reader = new BufferedReader(in);
	}

	public LineReader(Reader in, int bufferSize) {
		reader = new BufferedReader(in, bufferSize);
	}

	@SneakyThrows
	public String readLine() {
		return reader.readLine();
	}

	/**
	 * The next non-blank line as {key, value}, split at its first '='; a line without '=' gives a
	 * single element. null at the end.
	 */
	public String[] readKeyValue() {
		String line;
		do {
			line = readLine();
		} while (line != null && line.trim().length() == 0);
		if (line == null) {
			return null;
		}
		int i = line.indexOf('=');
		return i < 0 ? new String[] { line } : new String[] { line.substring(0, i), line.substring(i + 1) };
	}

	@SneakyThrows
	public void close() {
		reader.close();
	}
}
