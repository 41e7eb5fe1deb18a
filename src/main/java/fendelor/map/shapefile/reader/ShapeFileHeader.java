/*
 * Reads the 100-byte main header of a .shp file: the file code, 20 unused bytes, the length, the
 * version, the shape type, the x and y bounds, and 32 skipped bytes. The file code and length are
 * read with readInt(true), the other numbers with false.
 */
package fendelor.map.shapefile.reader;

import fendelor.archive.DataReader;

class ShapeFileHeader
{
	public int fileLength;

	public int version;

	public int shapeType;

	public double minX;

	public double minY;

	public double maxX;

	public double maxY;

	public void read(final DataReader stream)
	{
		// file code
		stream.readInt(true);

		//skip unused 
		stream.skipBytes(5 * 4);

		fileLength = stream.readInt(true) * 2; // stored in 16-bit words

		this.version = stream.readInt(false);

		this.shapeType = stream.readInt(false);

		this.minX = stream.readDouble(false);
		this.minY = stream.readDouble(false);
		this.maxX = stream.readDouble(false);
		this.maxY = stream.readDouble(false);

		// skip unused 32 bytes
		stream.skipBytes(32);
	}
}
