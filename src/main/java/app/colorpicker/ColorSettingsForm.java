/*
 * Color editor opened from a ColorScreen that adds the result to the palette and refreshes that
 * screen.
 */
package app.colorpicker;

class ColorSettingsForm extends ColorSliderForm
{
	
	final ColorScreen parent;

	ColorSettingsForm(ColorScreen parent)
	{
		this.parent = parent;
	}

	@Override
	public void onColorPicked(UserColor color)
	{
		ColorPalette.getInstance().addColor(color);
		parent.createItems();
	}
}
