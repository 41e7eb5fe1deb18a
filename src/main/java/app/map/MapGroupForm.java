package app.map;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.TextField;
import fendelor.app.util.IconLoader;
import fendelor.app.util.ObjectList;
import fendelor.ui.AppController;

/**
 * Creates a Dialog for map group management.
 */
public abstract class MapGroupForm extends Form implements CommandListener {

	private static final Command backCommand = AppController.backCommand;

	/**
	 * Command type 4 is Command.OK.
	 */
	private static final Command addCommand = new Command("Hinzufügen", 4, 1);

	private ChoiceGroup existingGroups = null;

	private TextField nameField = new TextField("Neue Gruppe", "", 32, 1);

	/** creates the map group dialog */
	public MapGroupForm(ObjectList mapGroups) {

		super("Kartengruppen");

		append(nameField);

		append(new Spacer(5, 5));

		// Choice type 4 is POPUP.
		existingGroups = new ChoiceGroup("oder bestehende Kartengruppe wählen", 4);
		int size = mapGroups.getSize();
		for (int i = 0; i < size; i++) {
			String groupName = (String) mapGroups.get(i);
			existingGroups.append(groupName, IconLoader.loadMapIcon(true, true, false));
		}

		append(existingGroups);

		addCommand(addCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	@Override
	public void commandAction(Command command, Displayable displayed) {
		if (command == backCommand) {
			// Back only hides the form. Subclasses decide what hide does.
			hide();
		} else if (command == addCommand) {
			String text = nameField.getString();
			// An empty name falls back to the selected existing group, which needs at least one
			// group in the list.
			if (text == null || text.length() <= 0) {
				text = existingGroups.getString(existingGroups.getSelectedIndex());
			}
			createGroup(text);
		}
	}

	@Override
	public abstract void hide();

	public abstract void createGroup(String name);
}
