/*
 * Abstract palette screen listing every color from ColorPalette in reverse order, so the most
 * recently added comes first. Selecting an entry closes the screen and hands the color to
 * onColorPicked, while the new-color command opens a ColorSettingsForm that adds to the palette
 * and rebuilds this list.
 */
package app.colorpicker;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;

import onyx.ui.view.Label;
import onyx.ui.view.TextItem;

import fendelor.lang.Messages;
import fendelor.ui.AppController;

public abstract class ColorScreen extends Form implements qkk
{
	
	private static final Command pickCommand   = new Command("#1", Command.OK, 1);
	private static final Command cancelCommand = new Command(Messages.newColor, Command.OK, 1);

	final static TextItem okCommand = new TextItem("x", Command.ITEM, 99);
	private Screen previousDisplayable;
	
	public ColorScreen()
	{
		super(Messages.colorsTitle);

		addCommand(AppController.backCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
		
		createItems();
	}

	public void Afficher()
	{
		// Remembers the current screen so hide can return to it; calling hide before Afficher
		// passes null.
		previousDisplayable = AppController.getDisplay().getCurrent();
		AppController.getDisplay().setCurrent(this);
	}
	
	public void hide()
	{
		AppController.getDisplay().setCurrent(previousDisplayable);
	}

	/**
	 * Called again after each palette change; deleteAll first keeps entries from being duplicated.
	 */
	final void createItems()
	{
		deleteAll();
		
		UserColor[] colors = ColorPalette.getInstance().getColors();
		for (int i=colors.length-1; i>=0; --i)
			append(createItem(colors[i]));
	}
	
	private Label createItem(UserColor color)
	{
		Label item = new ColorEntryItem(this, color.name, color);
		
		ColorItem.applyColor(item, color.argb);

		if (color.saved)
			item.setCommand(okCommand);
		
		return item;
	}

	@Override
	public void commandAction(Command command, Screen source)
	{
		if (command == AppController.backCommand)
			hide();
		else if (command == cancelCommand)
			new ColorSettingsForm(this).Afficher();
	}

	public abstract void onColorPicked(UserColor color);
}
