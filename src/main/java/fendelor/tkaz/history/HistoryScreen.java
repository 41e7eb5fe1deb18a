/*
 * A list of history entries that can be opened, removed one at a time or all cleared.
 * reloadEntries rebuilds the rows from History.instance and fills entryIndex, which maps each row
 * to its history position, since unlabeled entries get no row. Every command goes through that map
 * to reach the selected entry. Going back or opening an entry returns to returnScreen, captured at
 * construction. Clearing everything goes through a confirmation dialog whose listener clears the
 * history and calls reloadEntries.
 */
package fendelor.tkaz.history;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Image;

import onyx.ui.view.ChoiceItem;
import onyx.ui.view.ItemDescriptor;
import onyx.ui.view.Visualisation;

import fendelor.apps.commands.TrialTimer;
import fendelor.history.History;
import fendelor.history.HistoryEntry;
import fendelor.history.LocationEntry;
import fendelor.history.TourEntry;
import fendelor.history.TrackEntry;
import fendelor.lang.Messages;
import fendelor.track.TrackDetailFormatter;
import fendelor.track.sport.SportTypes;
import fendelor.track.sport.TourFile;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import fendelor.app.util.IconLoader;

/**
 * list of the history entries
 *
 */
public class HistoryScreen extends ChoiceItem implements qkk {

	private static final Command defaultCommand = new Command(Messages.open, 1, 2); 
	private static final Command cmdClear = new Command(Messages.delete, 8, 2);
	private static final Command cmdSelect = new Command(Messages.SELECT, 8, 1);
	private static final Command cmdNetwork = new Command(Messages.clearHistory, 8, 3);

	private Screen returnScreen;
	/**
	 * Row-to-history map; when entries are skipped, only the first n slots are filled and the rest
	 * stay 0.
	 */
	private int[] entryIndex = new int[0];
	/**
	 * Read once at construction; when true, tour icons never use the incomplete variant.
	 */
	boolean compactMode = TrialTimer.isAllowed(0);

	public HistoryScreen() {
		super(Messages.history, 3);
		// Back and a picked entry return to the screen current when the history opens.
		returnScreen = AppController.getDisplay().getCurrent();
		setVisualisation2(Visualisation.TRANSPARENT_OVERLAY);
		initUi();
	}

	private void initUi() {
		reloadEntries();
		addAction(AppController.defaultStyle);
		addAction(cmdSelect);
		addAction(cmdClear);
		addAction(cmdNetwork);
		setDefaultAction(defaultCommand);
		setTicker(this);
	}

	final void reloadEntries() {
		// Removes the old rows first so that reloading after a remove or clear does not duplicate
		// them.
		clear();
		int len = History.instance.size();
		entryIndex = new int[len];
		int n = 0;
		HistoryEntry en;
		for (int i = 0; i < len; i++) {
			en = (HistoryEntry)History.instance.get(i);
			// Both null and the literal text "null" count as unlabeled. For history [location,
			// unlabeled, track], rows 0 and 1 map to 0 and 2.
			if (en.getLabel() == null || en.getLabel().equals("null"))
				continue;

			if (en instanceof LocationEntry) {
				// entry is location/setting
				addItem(callItem((LocationEntry) en));
				entryIndex[n++] = i;
			}
			if (en instanceof TourEntry) {
				// entry is tour
				addItem(fileItem((TourEntry) en));
				entryIndex[n++] = i;
			}
			if (en instanceof TrackEntry) {
				// entry is track
				addItem(trackItem((TrackEntry) en));
				entryIndex[n++] = i;
			}
		}
	}

	private ItemDescriptor callItem(LocationEntry en) {
		ItemDescriptor set = new ItemDescriptor(en.getLabel(), IconLoader.loadIcon("wp.png"),
				" "+((LocationEntry)en).getLocation().format(1), -1, true);
		return set;
	}

	private ItemDescriptor fileItem(TourEntry en) {
		TourFile file = ((TourEntry)en).tourFile();
		// The icon is picked by sport type, and the incomplete variant is used only for an
		// unfinished tour outside compact mode. If no icon loads, it falls back to wp.png.
		Image img = IconLoader.loadIconVariant(
				SportTypes.sportTypes[1][file.sportType],
				true, true, !file.isComplete() && !compactMode);
		// default
		if(img == null)
			img = IconLoader.loadIcon("wp.png");
		// The list number is file.index+1, so index 0 shows as 1, while location and track rows
		// pass -1.
		ItemDescriptor set = new ItemDescriptor(file.name, img, 
				""+file.toString(), file.index+1, true);
		return set;
	}
	
	private ItemDescriptor trackItem(TrackEntry en) {
		Image img = IconLoader.loadIcon("track.png");
		if(img == null)
			img = IconLoader.loadIcon("wp.png");
		
		TrackDetailFormatter formatter = new TrackDetailFormatter();
		String label = formatter.translateKey(en.getLabel());
		String name = formatter.getDescription(en.getName());
		
		ItemDescriptor set = new ItemDescriptor(
				label, 
				img, 
				" "+name, 
				-1,
				true
		);
		
		return set;
	}

	@Override
	public void commandAction(Command c, Screen d) {

		try {
			if (c == AppController.defaultStyle) {
				AppController.getDisplay().setCurrent(returnScreen);

			} else if (c == cmdClear) {
				History.instance.get(entryIndex[getSelectedIndex()]);
				// Removes by history position, not by row, then reloads so the rows and entryIndex
				// match the shortened history.
				int index = entryIndex[getSelectedIndex()];
				History.instance.remove(index);
				reloadEntries();

			} else 	if (c == cmdSelect || c == defaultCommand) {
				// The return screen is made current before load runs, so anything load displays
				// comes after the history has closed.
				AppController.getDisplay().setCurrent(returnScreen);

				// load the selected entry
				int index = entryIndex[getSelectedIndex()];
				((HistoryEntry)History.instance.get(index)).load();
				
			} else 	if (c == cmdNetwork) {
				HistoryRefreshListener lis = new HistoryRefreshListener(this);
				Dialogs.showAlertWithListener(Messages.confirmTitle, Messages.clearHistory, lis);
			}
		} catch (Exception e) {
			// A failure in any command is only printed, and the list stays as it was.
			e.printStackTrace();
		}
	}
}
