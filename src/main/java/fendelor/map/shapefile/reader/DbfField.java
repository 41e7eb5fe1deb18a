/*
 * Parses one field descriptor from a DBF header, then decodes that field's fixed-width text from
 * each record. A descriptor takes 32 bytes: 11 name bytes, a type letter, 4 skipped bytes, the
 * width, the decimal count and 14 skipped bytes. A lone 0x0d byte ends the descriptor list
 * instead. DbfRow calls readValue once per field in header order, so the stream must sit at this
 * field's bytes, and the width read here sets how many bytes every later value takes.
 */
package fendelor.map.shapefile.reader;

import fendelor.archive.DataReader;

class DbfField
{
	/**
	 * only because of string conversion
	 */
	public byte[] rawName;

	public char[] nameChars;

	public char type;

	public boolean terminator;

	public String name;

	public int length;

	public byte decimalCount;


	/**
	 * Only the first byte is read up front. On the 0x0d terminator the stream moves by one byte
	 * and the name, type and width stay unset.
	 */
	public void read(final DataReader stream)
	{
		final byte[] b = new byte[11];

		final int l1 = stream.read(b, 0, 1);

		if (l1 != 1)
		{
			throw new RuntimeException("Failed reading 1st byte of FieldDescriptorRecord!");
		}

		if (b[0] == 0x0d)
		{
			// detected terminator bytes
			terminator = true;
		}
		else
		{
			// read remaining field descriptor record bytes
			final int l2 = stream.read(b, 1, b.length - 1);

			if (l2 != b.length - 1)
			{
				throw new RuntimeException("Failed reading remaining byte of FieldDescriptorRecord" + " read: " + l2 + " expected: " + (b.length - 1));
			}

			// String.trim drops trailing spaces and NUL padding, since both are at or below
			// U+0020.
			name = bytesToString(b, null).trim();

			type = (char) stream.readByte();

			// skip 4 field data address
			stream.skipBytes(4);

			// The width is read unsigned so widths from 128 to 255 stay positive.
			length = stream.readUnsignedByte();

			decimalCount = stream.readByte();

			// skip 14 reserved/unused bytes
			stream.skipBytes(14);
		}
	}

	/**
	 * Returns trimmed text for 'C' and 'D' and a Number for 'F' and 'N'. Any other type letter
	 * throws, which ends the reading of the whole row.
	 */
	Object readValue(final DataReader stream)
	{
		final Object o;
		switch (type)
		{
		case 'C':
			o = readString(stream);
			break;

		case 'D':
			o = readCharacter(stream);
			break;

		case 'F':
			o = readNumeric2(stream);
			break;

		case 'N':
			o = readNumeric2(stream);
			break;

		default:
			throw new RuntimeException("Unsupported FieldType \"" + type + "\"!");
		}

		return o;
	}

	private String readCharacter(final DataReader stream)
	{
		String s = readString(stream);
		return s;
	}

	private Object readNumeric2(final DataReader stream)
	{
		Number n;

		try
		{
			String ss = readString(stream);
			// The decimal count picks the type: Double when above zero, Integer otherwise (Long when
			// the value lies outside the int range).
			n = (decimalCount > 0) ? (Number) Double.valueOf(ss) : parseWhole(ss);
		}
		catch (Exception e)
		{
			System.out.println("WARNING: readNumeric(\"" + this.name + "\") " + e.getMessage());
			e.printStackTrace();
			// A blank field also ends up here, because parsing an empty string throws, so it is
			// read as zero.
			n = (decimalCount > 0) ? (Number) Double.valueOf(0) : (Number) Integer.valueOf(0);
		}

		return n;
	}

	/**
	 * Example: "42" gives Integer 42, while "3000000000" fails the int round-trip and gives a
	 * Long.
	 */
	private static Number parseWhole(final String s)
	{
		final long v = Long.parseLong(s);
		return (v == (int) v) ? (Number) Integer.valueOf((int) v) : (Number) Long.valueOf(v);
	}

	private String readString(final DataReader stream)
	{
		// buffers are allocated once and reused for every value of this field
		if (this.rawName == null)
		{
			this.rawName = new byte[length];
			this.nameChars = new char[length];
		}

		final int l = stream.read(this.rawName, 0, rawName.length);

		if (l != rawName.length)
		{
			throw new RuntimeException("readString(" + name + ") failed, " + "read: " + l + " exp: " + rawName.length);
		}

		final String s = bytesToString(rawName, this.nameChars).trim();

		return s;
	}

	// OVERRIDDEN
	public String toString()
	{
		final StringBuffer sb = new StringBuffer();
		sb.append("Name: \"").append(name).append("\" ");
		sb.append(type).append(" ").append(length).append(".").append(decimalCount);

		return sb.toString();
	}

	/**
	 * Each byte becomes one char by a plain cast. The whole buffer, which must be at least as long
	 * as bytes, becomes the string.
	 */
	private static String bytesToString(final byte[] bytes, char[] buffer)
	{
		if (buffer == null)
		{
			buffer = new char[bytes.length];
		}

		for (int i = 0; i < bytes.length; i++)
		{
			buffer[i] = (char) bytes[i];
		}

		return new String(buffer);
	}
}
