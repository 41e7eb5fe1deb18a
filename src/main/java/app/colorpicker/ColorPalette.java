/*
 * Lazily created singleton holding the selectable colors: thirteen built-in presets followed by
 * user colors restored from the "color.usercolors" property. The Vector colorList is the working
 * list, and colors is an array snapshot rebuilt by updateArray after each change. addColor and
 * removeColor change the list, rebuild the snapshot, then persist only the entries marked saved,
 * as semicolon-separated "argb,name" pairs.
 */
package app.colorpicker;

import java.util.Vector;

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.StringUtil;

public class ColorPalette 
{
	
	private static ColorPalette instance;

	public static final UserColor PRESET_1   = new UserColor(0xA0F020F0, Messages.colorMagenta, false);
	public static final UserColor PRESET_2   = new UserColor(0xA0F01F03, Messages.colorRed, false);
	public static final UserColor PRESET_3   = new UserColor(0xA00000F0, Messages.colorBlue, false);
	public static final UserColor PRESET_4   = new UserColor(0xA04BFF04, Messages.colorGreen, false);
	public static final UserColor PRESET_5   = new UserColor(0xA0F9F003, Messages.colorYellow, false);
	public static final UserColor PRESET_6   = new UserColor(0xFFFD7B1C, Messages.colorOrange, false);
	public static final UserColor BLACK      = new UserColor(0xFF000000, Messages.colorBlack, false);
	public static final UserColor WHITE      = new UserColor(0xFFFFFFFF, Messages.colorWhite, false);
	public static final UserColor PRESET_9 = new UserColor(0xFF00A2E8, Messages.colorCyan, false);
	public static final UserColor PRESET_10 = new UserColor(0xFF99D9EA, Messages.colorLightBlue, false);
	public static final UserColor PRESET_11 = new UserColor(0xFFB5E61D, Messages.colorLime, false);
	public static final UserColor PRESET_12 = new UserColor(0xFFA349A4, Messages.colorPurple, false);
	/**
	 * Takes its RGB bits from AppController.layoutSeedA and forces the alpha byte to FF.
	 */
	public static final UserColor PRESET_13 = new UserColor(0xFF000000 | AppController.layoutSeedA, Messages.colorTheme, false);

	public static final UserColor DEFAULT = PRESET_1;
	
	private UserColor[] colors;
	private Vector colorList = new Vector();

	private ColorPalette()
	{
		resetColors();
		
		// If parsing fails partway, the snapshot stays at the presets set by resetColors, but
		// entries parsed before the failure remain in colorList and appear after the next
		// updateArray.
		try {
			String values = PropertyManager.getInstance().getString("color.usercolors");
			
			if (values != null && values.length() > 0)
				loadColors(values);
		} catch (Exception e) {
			Logger.logException("#getUserColors", e);
		}
	}

	public static ColorPalette getInstance()
	{
		if (instance == null)
			instance = new ColorPalette();
		
		return instance;
	}
	
	public boolean addColor(UserColor color)
	{
		boolean wasAdded = addIfAbsent(color);
		updateArray();
		
		try {
			String values = serializeColors();
		
			// An empty serialization is not written here, so adding an unsaved color never clears
			// the stored value; removeColor writes even an empty string.
			if (values.length() > 0)
				PropertyManager.getInstance().setString("color.usercolors", values);

		} catch (Exception e) {
			Logger.logException("#setUserColors", e);
		}

		return wasAdded;
	}
	
	public boolean removeColor(UserColor color)
	{
		boolean wasRemoved = colorList.removeElement(color);
		updateArray();
		
		try {
			PropertyManager.getInstance().setString("color.usercolors", serializeColors());
		} catch (Exception e) {
			Logger.logException("#setUserColors", e);
		}
		
		return wasRemoved;
	}
	
	public UserColor[] getColors()
	{
		return colors;
	}
	
	/**
	 * Accepts either "#"-prefixed hex, matched against the current array by argb and otherwise
	 * wrapped in a new saved color named by its hex, or a decimal index into the array.
	 */
	public UserColor parseColor(String value)
	{
		if (value.startsWith("#"))
		{
			int argb = UserColor.parseHex(value);
			
			UserColor[] colors = getColors();
			for (int ii=0; ii<colors.length; ii++) 
				if (colors[ii].argb == argb)
					return colors[ii];
			
			return new UserColor(argb, UserColor.toHex(argb));
		}
		else
		{
			// Non-numeric input makes Integer.parseInt throw NumberFormatException; an index past
			// the end yields DEFAULT, e.g. index 20 with 13 colors.
			return getInstance().getColorAt(Integer.parseInt(value));
		}
	}
	
	private UserColor getColorAt(int index)
	{
		return (index < colors.length ? colors[index] : DEFAULT);
	}
	
	private void resetColors()
	{
		colorList.removeAllElements();
		addAllColors(new UserColor[] {	PRESET_1,
										PRESET_2,
										PRESET_3,
										PRESET_4,
										PRESET_5,
										PRESET_6,
										BLACK,
										WHITE,
										PRESET_9,
										PRESET_10,
										PRESET_11,
										PRESET_12,
										PRESET_13
									});
	}
	
	private boolean addIfAbsent(UserColor color)
	{
		// Vector.contains relies on equals, which UserColor does not override, so this compares
		// identity and two distinct objects with equal argb and name are both kept.
		if (colorList.contains(color)) return false;
		
		colorList.addElement(color);
		return true;
	}
	
	private void addAllColors(UserColor[] colors)
	{
		for (int i=0; i<colors.length; i++)
			addIfAbsent(colors[i]);

		updateArray();
	}
	
	/**
	 * Builds a new array instead of changing the old one, so an array returned earlier by
	 * getColors is left as it was.
	 */
	private void updateArray()
	{
		int count = colorList.size();
		String[]    names   = new String[count];
		int[]       argbs   = new int[count];
		UserColor[] colors = new UserColor[count];
		
		for (int i=0; i<count; i++)
			colors[i] = (UserColor)colorList.elementAt(i);
		
		this.colors = colors;
	}

	private String serializeColors()
	{
		StringBuffer result = new StringBuffer();
		
		for (int i=0; i<colors.length; i++)
		{
			UserColor color = colors[i];
			if (color.saved)
			{
				color.appendTo(result);
			}
		}
		
		return result.toString();
	}
	
	private void loadColors(String values)
	{
		resetColors();
		
		// Each ';'-separated entry is split on ',' into the argb and the name, and the argb is
		// read as a decimal int.
		String[] entries = StringUtil.split(values, ';', 9999);
		
		for (int i=0; i<entries.length; i++)
		{
			String[] group = StringUtil.split(entries[i], ',', 2);
			
			int    argb = Integer.parseInt(group[0]);
			String name = group[1];
			
			addIfAbsent(new UserColor(argb, name));
		}

		updateArray();
	}
}
