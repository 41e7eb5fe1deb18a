package app.colorpicker;

import fendelor.app.util.StringUtil;

/**
 * A color bearing an ARGB value with its name.
 *
 */
public class UserColor
{
	public int    argb;
	public String name;
	public boolean saved;
	
	/**
	 * Constructs a new user color.
	 * 
	 * @param argb is the integer-encoded ARGB value of the color: 0xAARRGGBB
	 * @param name is a human-readable label identifying this color, as provided by the user
	 */
	public UserColor(int argb, String name)
	{
		// The two-argument form marks the color saved; presets use the three-argument form with
		// false.
		this(argb, name, true);
	}

	UserColor(int argb, String name, boolean saved)
	{
		this.argb = argb;
		this.name = name;
		this.saved = saved;
	}
	
	public void appendTo(StringBuffer buffer)
	{
		// Writes "argb,name", prefixed by ";" unless first, e.g. 0xFF000000 named Black gives
		// "-16777216,Black".
		if (buffer.length() > 0) buffer.append(";");

		buffer.append(String.valueOf(argb));
		buffer.append(",");
		buffer.append(name);
	}
	
	public String getHex()
	{
		return toHex(argb);
	}
	
	public static int makeArgb(int red, int green, int blue, int alpha)
	{
		// Components must be 0..255 or they spill into neighbouring bytes; alpha 128 or more wraps
		// negative, matching 0xAARRGGBB, e.g. (255,0,0,255) gives 0xFFFF0000.
		return blue + green*0x100 + red*0x100*0x100 + alpha*0x100*0x100*0x100;
	}
	
	// the second argument is not used
	public static int argbWithAlpha(int rgb, int unused, int alpha)
	{
		// Keeps the low 24 bits of rgb under the low byte of alpha, e.g. 0x123456 with 0x80 gives
		// 0x80123456.
		return (0x00FFFFFF & rgb) + ((alpha & 0x000000FF) << 24);
	}

	public int getRed()
	{
		return (argb >> 16) & 0xFF;
	}

	public int getGreen()
	{
		return (argb >> 8) & 0xFF;
	}

	public int getBlue()
	{
		return (argb >> 0) & 0xFF;
	}

	public int getAlpha()
	{
		// The mask is needed because >> sign-extends: 0xFF000000 >> 24 is -1.
		return (argb >> 24) & 0xFF;
	}

	public static int parseHex(String hex)
	{
		// Drops the leading "#"; callers must pass a string that has one.
		return StringUtil.parseHex(hex.substring(1));
	}

	public static String toHex(int rgba)
	{
		// Bytes are written in AA RR GG BB order.
		return "#" + StringUtil.toHex(new byte[] {(byte)((rgba >> 24) & 0xFF), (byte)((rgba >> 16) & 0xFF), (byte)((rgba >> 8) & 0xFF), (byte)((rgba >> 0) & 0xFF)});
	}
}
