/*
 * Abstract editor form that builds a color from four popup choices of 0 to 100 percent in steps of
 * 10, and previews it in a ColorItem next to a name field. itemStateChanged works in two
 * directions: a change of the preview item pushes its channels into the choices, and any other
 * change rebuilds the preview from the choices and the name. The apply command hides the form and
 * passes the previewed color to onColorPicked.
 */
package app.colorpicker;

import javax.microedition.widget.pbue;
import javax.microedition.widget.TypedItem;
import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.ItemListener;
import javax.microedition.widget.TextFieldItem;

import onyx.ui.view.ButtonBar;

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.Logger;

public abstract class ColorSliderForm extends Form implements ItemListener, qkk
{

	private static final Command applyCommand = new Command(Messages.OK, Command.OK, 1);
   private Screen previousDisplayable;
	/**
	 * Set while itemStateChanged updates items, so item events raised by those updates are
	 * ignored.
	 */
	private boolean updating;
	private TypedItem redChoice;
	private TypedItem greenChoice;
	private TypedItem blueChoice;
	private TypedItem alphaChoice;
	private ColorItem colorItem;
	private TextFieldItem nameField;

	public ColorSliderForm()
	{
		super(Messages.colorEditorTitle);
		
		addCommand(AppController.backCommand);
		addCommand(applyCommand);
		setCommandListener(this);
		setItemStateListener(this);
		
		// RGBA choices, in percent
		String[] series = new String[11];
		for (int i=0; i<series.length; ++i) 
			series[i] = "" + i*10;
		
		redChoice 	 = new TypedItem(Messages.colorRed, pbue.POPUP, series, null);
		greenChoice  = new TypedItem(Messages.colorGreen, pbue.POPUP, series, null);
		blueChoice   = new TypedItem(Messages.colorBlue, pbue.POPUP, series, null);
		alphaChoice   = new TypedItem("%", pbue.POPUP, series, null);
		
		ButtonBar.ofFour(redChoice, greenChoice, blueChoice, alphaChoice).attachTo(this);
		
		// Color Cell

		colorItem = new ColorItem(Messages.colorLabel, null);
		append(colorItem);

		// Name field

		nameField = new TextFieldItem(Messages.nameLabel, "", 50, TextFieldItem.ANY);
		append(nameField);
		
		// The initial sync runs the preview branch and sets the choices from the default color.
		itemStateChanged(colorItem);
	}

	public void Afficher()
	{
		previousDisplayable = AppController.getDisplay().getCurrent();
		AppController.getDisplay().setCurrent(this);
	}
	
	public void hide()
	{
		AppController.getDisplay().setCurrent(previousDisplayable);
	}

	/**
	 * Processes user commands.
	 */
	@Override
	public void commandAction(Command command, Screen source)
	{
		if (command == AppController.backCommand) 
			hide();
		else if (command == applyCommand)
		{
			hide();
			onColorPicked(colorItem.getColor());
		}
	}


	@Override
	public void itemStateChanged(DisplayItem item)
	{
		if (updating) return;
		
		try
		{
			updating = true;
			if (item == colorItem)
			{
				UserColor color = colorItem.getColor();
				// Work on a copy that is saved as a user color
				colorItem.setColor(new UserColor(color.argb, color.name));
				
				selectChoiceByValue(redChoice,   color.getRed());
				selectChoiceByValue(greenChoice, color.getGreen());
				selectChoiceByValue(blueChoice,  color.getBlue());
				selectChoiceByValue(alphaChoice,  color.getAlpha());
			}
			else
			{
				String name = nameField.getString();
				if (name == null || name.length() == 0) name = Messages.newColor;

				// Percent maps to 0..255 by integer math, e.g. 50 * 255 / 100 = 127.
				int red = Integer.parseInt(redChoice.getString(redChoice.getSelectedIndex()))     * 255 / 100;
				int green = Integer.parseInt(greenChoice.getString(greenChoice.getSelectedIndex())) * 255 / 100;
				int blue = Integer.parseInt(blueChoice.getString(blueChoice.getSelectedIndex()))   * 255 / 100;
				int alpha = Integer.parseInt(blueChoice.getString(alphaChoice.getSelectedIndex()))   * 255 / 100;

				int argb = UserColor.makeArgb(red, green, blue, alpha);

				colorItem.setColor(new UserColor(argb, name));
			}
		}
		catch (Exception e) 
		{
			// A parse failure is logged and the preview keeps its previous color; finally still
			// clears updating.
			Logger.logException2("#ColorChanged", e);
		}
		finally
		{
			updating = false;
		}
	}
	
	/**
	 * Converts a 0..255 channel to percent and selects the choice with the nearest number, e.g.
	 * 160 gives 62, closest to 60. Ties keep the earlier index because only a strictly lower score
	 * replaces it.
	 */
	private static void selectChoiceByValue(TypedItem choice, int value)
	{
		value = value * 100 / 255;
		
		int bestScore = 9999;
		int bestIndex = -1;
		for (int i=0, cc=choice.size(); i<cc; ++i)
		{
			int score = value - Integer.parseInt(choice.getString(i));
			if (score < 0) score *= -1;
			
			if (score < bestScore)
			{
				bestIndex = i;
				bestScore = score;
			}
		}
		
		// bestIndex stays -1 only when the choice is empty, which leaves the selection unchanged.
		if (bestIndex >= 0)
		{
			choice.setSelectedIndex(bestIndex, true);
		}
	}
	
	public abstract void onColorPicked(UserColor color);
}
