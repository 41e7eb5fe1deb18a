/*
 * Palette screen opened from a ColorItem that writes the picked color back into that item.
 */
package app.colorpicker;

class ColorItemRelay extends ColorScreen
{
	
	final ColorItem item;

	ColorItemRelay(ColorItem item)
	{
		this.item = item;
	}

	@Override
	public void onColorPicked(UserColor color)
	{
		item.setColor(color);
	}
}
