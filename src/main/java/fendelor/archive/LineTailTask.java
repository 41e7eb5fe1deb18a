package fendelor.archive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Skips lines from stream, reading from a given start position to the end and
 * adds each line as String to the given target Vector object.
 * <br><br>
 * If a position offset smaller than zero is passed than reading starts from the
 * first line in the stream.
 */
final class LineTailTask extends FileTask
{
	final long startOffset;
	final Vector lines;
	final int maxLines;
	
	LineTailTask (String name, long startFromEndOfStream, Vector target, int maxLines)
	{
		super (name);
		this.startOffset = startFromEndOfStream;
		this.lines = target;
		this.maxLines = maxLines;
	}
	
	@Override
	protected void transferData (InputStream inStream, OutputStream outStream, Object buffer) throws Exception
	{
		long skipPos = 0;
		
		long size = getSize();
		// startOffset counts bytes back from the end, e.g. size 10000 and offset 2000 skip 8000
		// bytes.
		if (startOffset < 0)
			skipPos = 0;
		else
			skipPos = size - startOffset;

		// When the offset reaches or exceeds the size, nothing is skipped and the first line is
		// kept.
		if (skipPos > 0)
			inStream.skip (skipPos);
		
		LineReader reader = new LineReader (new InputStreamReader(inStream));
		// the first line after skipping is incomplete
		if (skipPos > 0)
			reader.readLine();
		
		for (;;) {
			String line = reader.readLine();
			if (line == null)
				break;
			lines.addElement (line);
		}
		
		reader.close();
		
		// Keeps only the newest maxLines entries of the target, counting lines it held before; 0
		// or less keeps all.
		if (maxLines > 0) {
			int excess = lines.size() - maxLines;
			
			if (excess  > 0) 
				for (int i=0; i<excess; i++) 
					lines.removeElementAt (0);
		}
	}
}
