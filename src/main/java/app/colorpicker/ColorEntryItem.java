/*
 * Label entry in the palette list that forwards its commands to the owning ColorScreen, carrying
 * the color it shows.
 */
package app.colorpicker;

import javax.microedition.widget.Command;
import javax.microedition.widget.DisplayItem;

import onyx.ui.view.Label;

class ColorEntryItem extends Label
{
	
	final ColorScreen parent;
	final UserColor color;
	
	ColorEntryItem(ColorScreen parent, String description, UserColor color)
	{
		super(description);
		this.parent = parent;
		this.color  = color;
	}
	
	@Override
	public void ges8(Command command, DisplayItem source)
	{
		// okCommand is attached only to saved colors in ColorScreen.createItem, so only user
		// colors can be deleted here.
		if (command == ColorScreen.okCommand)
		{
			ColorPalette.getInstance().removeColor(color);
			parent.createItems();
		}
		else
		{
			parent.hide();
			parent.onColorPicked(color);
		}
	}
}
