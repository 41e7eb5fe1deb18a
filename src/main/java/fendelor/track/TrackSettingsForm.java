/*
 * Form that edits a TrackEditor through a name field, a route check paired with a mode list, a
 * smoothing check and a row of action items. Each control change is pushed straight into the model
 * from itemStateChanged, so there is no separate save step. A route mode is set only while the
 * route box is checked, a net map exists and smoothing is on; otherwise the mode is set to null. A
 * name change becomes a .trk path in the tracks directory.
 */
package fendelor.track;

import javax.microedition.widget.TypedItem;
import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.ItemListener;
import javax.microedition.widget.TextFieldItem;
import onyx.ui.view.ButtonBar;
import onyx.ui.view.CheckItem;
import onyx.ui.view.IndexedItem;
import onyx.ui.view.VisualItem;
import onyx.ui.view.Visualisation;
import fendelor.apps.commands.MapRegistry;
import fendelor.archive.FileTask;
import fendelor.lang.Messages;
import fendelor.app.util.Logger;
import fendelor.ui.AppController;

/**
	Form for displaying track configuration.
*/
public class TrackSettingsForm extends VisualItem implements ItemListener, qkk
{
/** Known track modes. */
private TrackMode[] modes = TrackMode.VALUES;

/** The model to be edited by the form. */
TrackEditor model;


private TextFieldItem nameField;

/** View for choosing track modes. */
private TypedItem modeItem;

private CheckItem smoothCheck;
private CheckItem routeCheck;


public TrackSettingsForm(String fileName, TrackEditor model_)
{
	super(Messages.dx0j, Visualisation.DISPLAY_AS_WIDGET);
	setItemStateListener(this);
	setCommandListener(this);
	addCommand(AppController.backCommand);

	model = model_;

	// Create controls
	nameField = new TrackMenu(Messages.nameLabel, fileName);
	append(nameField);

	modeItem = new TypedItem("", 4);
	for (int i = 0; i < modes.length; i++) {
		modeItem.append(modes[i].getLabel(), null);
	}
	routeCheck = new CheckItem(Messages.routeLabel);
	// The route box starts checked when the model already has a mode, because a null mode stands
	// for no route.
	routeCheck.setChecked(model.getMode() != null);
	ButtonBar b2 = new ButtonBar(new IndexedItem[] {
		new IndexedItem(routeCheck, 1),
		new IndexedItem(modeItem, 1)
	});
	b2.attachTo(this);

	smoothCheck = new CheckItem(Messages.smoothLabel);
	smoothCheck.setChecked(model.isSmoothed());
	append(smoothCheck);

	ButtonBar b3 = new ButtonBar(new IndexedItem[] {
		new IndexedItem(new CheckAction(this, Messages.checkLabel), 1),
		new IndexedItem(new SettingItem(this, Messages.dx0j), 8),
		new IndexedItem(new StopAction(this, Messages.stopLabel), 8)
	});
	b3.attachTo(this);
}


@Override
public void commandAction(Command evt, Screen origin)
{
	// Any command on the form clears the loop flag; Back, its only command, goes to the map.
	model.setLoop(false);
	AppController.showCurrentCanvas();
}


/**
	Return the selected mode.

		@return
			 selected track mode.
*/
private TrackMode selectedMode()
{
	int idx = modeItem.getSelectedIndex();
	// A selected index of -1 (nothing selected) or one outside the array falls back to the first
	// mode, NORMAL.
	TrackMode ret = modes[0];
	if (idx >= 0  &&  idx < modes.length) {
		ret = modes[idx];
	}
	return ret;
}


@Override
public void itemStateChanged(DisplayItem item)
{
	TrackMode selectedMode = null;
	boolean smooth = smoothCheck.isChecked();
	boolean rte = routeCheck.isChecked();

	// Picking a mode takes effect only while the route box is checked; with it unchecked, the
	// model's mode is reset to null.
	if (item == modeItem) {
		if (rte) {
			selectedMode = selectedMode();
		} else {
			selectedMode = null;
		}
		model.setMode(selectedMode);
	} else if (item == routeCheck || item == smoothCheck) {
		model.setSmoothed(smooth);
		if (rte) {
			// A route needs a net map and smoothing. Each failed check unchecks the box and clears
			// rte, so the mode set below stays null. For example, with route checked and smoothing
			// off, the smoothing hint is logged and setMode(null) runs.
			if (!MapRegistry.hasNetMap()) {
				Logger.logHint(Messages.routeNeedsNetMap);
				routeCheck.setChecked(false);
				rte = false;
			}
		}
		if (rte) {
			if (!smooth) {
				Logger.logHint(Messages.routeNeedsSmoothing);
				routeCheck.setChecked(false);
				rte = false;
			}
		}
		if (rte) {
			selectedMode = selectedMode();
		}
		model.setMode(selectedMode);
	} else if (item == nameField) {
		try {
			String trkDir = TrackManagementDialog.tracksDir();
			String fileName = nameField.getString();
			// The typed name becomes a path of the form tracksDir/name.trk. Any exception while
			// getting the tracks directory or joining the path is logged as a save error instead
			// of being thrown.
			model.setFileName(FileTask.joinPath(trkDir, fileName + ".trk"));
		} catch (Exception err) {
			Logger.logException2(Messages.saveTrackError, err);
		}
	}
}
}
