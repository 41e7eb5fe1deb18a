/*
 * Reads the 12 bytes before each record's geometry: the record number, the content length and the
 * shape type. The content length already counts the shape type.
 */
package fendelor.map.shapefile.reader;

import fendelor.archive.DataReader;

/** 
 * The record header of each shape
 */
class ShapeRecordHeader
{
	public int recordNumber;

	public int contentLength;

	public int shapeType;

	public void read(final DataReader stream)
	{
		this.recordNumber = stream.readInt(true);

		// For example, 10 words give 20 bytes, which is a point record's shape type plus two
		// doubles.
		this.contentLength = stream.readInt(true) * 2; // stored in 16-bit words

		this.shapeType = stream.readInt(false);
	}

	// OVERRIDDEN
	public String toString()
	{
		final StringBuffer sb = new StringBuffer();
		sb.append("Nr.");

		sb.append(recordNumber).append(", ");
		sb.append(contentLength).append(", ");
		sb.append("t: ").append(shapeType);

		return sb.toString();
	}
}
