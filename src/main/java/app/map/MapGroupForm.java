/*
 * Form for choosing a map group, with a field for a new group name above a list of existing group
 * names. Add passes the typed name to createGroup, or the selected existing name when the field is
 * empty. Back calls hide, and subclasses define what creating and hiding do.
 */
package app.map;

import javax.microedition.widget.TypedItem;
import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;
import javax.microedition.widget.iob5;
import javax.microedition.widget.TextFieldItem;
import fendelor.app.util.IconLoader;
import fendelor.app.util.ObjectList;
import fendelor.ui.AppController;

/**
 * Creates a Dialog for map group management.
 */
public abstract class MapGroupForm extends Form implements qkk {

	private static final Command backCommand = AppController.backCommand;

	private static final Command addCommand = new Command("Hinzufügen", 4, 1);

	private TypedItem existingGroups = null;

	/**
	 * The text field takes a new group name, limited to 32 characters.
	 */
	private TextFieldItem nameField = new TextFieldItem("Neue Gruppe", "", 32, 1);

	/** creates the map group dialog */
	public MapGroupForm(ObjectList mapGroups) {

		super("Kartengruppen");

		append(nameField);

		append(new iob5(5, 5));

		// Each entry of mapGroups must be a String and gets the same map icon.
		existingGroups = new TypedItem("oder bestehende Kartengruppe wählen", 4);
		int size = mapGroups.getSize();
		for (int i = 0; i < size; i++) {
			String groupName = (String) mapGroups.get(i);
			existingGroups.append(groupName, IconLoader.loadMapIcon(true, true, false));
		}

		append(existingGroups);

		addCommand(addCommand);
		addCommand(backCommand);
		// The form handles its own Add and Back commands.
		setCommandListener(this);
	}

	@Override
	public void commandAction(Command command, Screen displayed) {
		if (command == backCommand) {
			hide();
		} else if (command == addCommand) {
			String text = nameField.getString();
			// An empty name falls back to the selected existing group; with no group in the list,
			// Add does nothing.
			if (text == null || text.length() <= 0) {
				int selected = existingGroups.getSelectedIndex();
				if (selected < 0 || selected >= existingGroups.getCount()) {
					return;
				}
				text = existingGroups.getString(selected);
			}
			createGroup(text);
		}
	}

	@Override
	public abstract void hide();

	public abstract void createGroup(String name);
}
