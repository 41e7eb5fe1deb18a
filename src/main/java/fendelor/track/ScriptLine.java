/*
 * Holds one script line as an array of unescaped fields, with a ';'-separated text form in which a
 * newline is written as "\n" and ';' as "\x". read takes one UTF string from a DataInputStream,
 * splits it on ';' and builds a line from every field. toString escapes each field and joins them
 * with ';' again. A line with exactly one field gets flag bit 1 for "START" or "END" and bit 2
 * when it starts with "#CMD". parse keeps the whole string as one field without splitting it.
 */
package fendelor.track;

import java.io.DataInputStream;
import java.io.IOException;

import fendelor.app.util.StringUtil;

public class ScriptLine {
	public String[] parts = null;
	// bit 1: START/END marker, bit 2: #CMD line
	public int flags=0;
	public String label;
	
	/**
	 * Returns null for a null array or a start index past the end; i equal to the length gives a
	 * line with no fields.
	 */
	static ScriptLine fromParts(String[] as, int i) {
		return as != null && as.length-i >= 0 ? 
				new ScriptLine(as, i) : null;
	}
	
	/**
	 * Note the order: j is the exclusive end and i the start, so j below i gives null.
	 */
	static ScriptLine fromRange(String[] strings, int j, int i) {
		return strings != null && j-i >= 0 ? 
				new ScriptLine(strings, j, i) : null;
	}
	
	public ScriptLine(String[] strings, int j, int i) {
		// Example: (["a","b","c"], 3, 1) gives parts ["b","c"].
		parts = new String[j-i];
		for (int k = i; k < j; k++) 
			parts[k-i] = unescape(strings[k]);
		// Flags are only set for single-field lines.
		if (parts.length != 1) return;
		if (parts[0].equals("START") || parts[0].equals("END"))
			flags |= 1; 				
		if (parts[0].startsWith("#CMD")) {
			flags |= 2;
			return;
		}
	}

	private static String escape(String s) {
		StringBuffer stringbuffer = new StringBuffer();
		for (int i = 0, j = s.length(); i < j; i++) {
			char c = s.charAt(i);
			switch (c) {
				case 10: // '\n'
					stringbuffer.append("\\n");
					break;

				case 59: // ';'
					// Escaping ';' keeps a field from being cut when read splits the text on ';'.
					stringbuffer.append("\\x");
					break;

				default:
					stringbuffer.append(c);
					break;
			}
		}

		return stringbuffer.toString();
	}
	
	private static String unescape(String s) {
		StringBuffer stringbuffer = new StringBuffer();
		// The loop stops one before the end so that charAt(i + 1) stays in range; for an empty
		// string j is -1 and the result is "".
		int j = s.length() - 1;
		int i = 0;
		for (; i < j; i++) {
			char c = s.charAt(i);			
			if (c == '\\') {
				char c1 = s.charAt(i + 1);				
				switch (c1) {
					case 'n': // 'n'
						stringbuffer.append("\n");
						break;

					case 'x': // 'x'
						stringbuffer.append(";");
						break;

					// An unknown escape keeps both characters, so "\q" stays "\q".
					default:						
						stringbuffer.append('\\');
						stringbuffer.append(c1);
						break;
				}
				// Skips the escaped character; for "a\x", i ends at 3, past j, so nothing is
				// appended after "a;".
				i++;
			}  else {
				stringbuffer.append(c);
			}
		}

		// the last character is only left over when no escape sequence consumed it
		if (i == j) stringbuffer.append(s.charAt(j));
		return stringbuffer.toString();
	}

	public int size() {		
		return parts.length;
	}
	
	public String getPart(int i) {		
		// Indexes past the end give null; a negative index still throws.
		if (i >= parts.length) return null;
		return parts[i];
	}
	
	public ScriptLine(String[] s, int i) {
		this(s, s.length, i);
	}
	
	public ScriptLine(String s) {		
		this(new String[] {s}, 0);
	}
	
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int k = 0, j = size(); k < j; k++) {
			if (k != 0) sb.append(";");			
			sb.append(escape(getPart(k)));
		} 
		return sb.toString();
		
	}
	
	
	static ScriptLine read(DataInputStream dis) throws IOException {
		String line = dis.readUTF();		
		// An empty line yields null instead of a line with one empty field.
		if (line == null || line.length() <= 0) return null; // just be tolerent to null lines
		String[] s = StringUtil.split(line, ';', -1);
		return fromParts(s, 0);
	}
	

	public static ScriptLine parse(String line) {
		return new ScriptLine(line);
	}

	
	
}
