/*
 * Offers three candidate file names for saving a track, shown over the current screen: the cleaned
 * description of the first Describable, a timestamp followed by that description, and the
 * timestamp alone. attach remembers the current screen and shows the menu. On the b_ command,
 * commandAction takes the selected string, makes it unique in the current map's tracks directory
 * and hands it to the subclass's onNameChosen. detach then restores the remembered screen,
 * whatever command was chosen.
 */
package fendelor.track;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

import onyx.ui.view.ChoiceItem;
import onyx.ui.view.ItemDescriptor;
import onyx.ui.view.Visualisation;
import fendelor.apps.commands.MapRegistry;
import fendelor.coord.Describable;
import fendelor.archive.FileTask;
import fendelor.lang.GermanCharChecker;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;

abstract class SaveTrackMenu extends ChoiceItem implements qkk {
	/**
	 * Set only by attach, so attach has to run before detach can restore anything.
	 */
	private Screen savedState;
	
	public SaveTrackMenu(Describable[] descs) {
		super(Messages.saveTrackTitle, 1);
		
		setVisualisation2(
				Visualisation.TRANSPARENT_OVERLAY);		
		setCommandListener(this);
		// descs needs at least one element; only descs[0] is used for the name options.
		addItem(sanitize(descs[0].describe()),
				Messages.nameOption);
		addItem(TrackUtils.timestampFileName() + " " + sanitize(descs[0].describe()),
				Messages.dateNameOption);
		addItem(TrackUtils.timestampFileName(),
				Messages.dateOption);		
	}
	
	private void addItem(String s, String s2) {
		addItem(new ItemDescriptor(s, IconLoader.loadIconForced("track.png"), s2));
	}
	
	@Override
	public void commandAction(Command action, Screen container) {
		// Only b_ saves; failures in naming or in onNameChosen are logged, and the menu still
		// closes below.
		if (action == b_) {
			try {				
				onNameChosen(uniqueFileName(getString(
						getSelectedIndex())));
			} catch (Exception exception) {
				Logger.logException2(Messages.saveTrackError, exception);
			}
		}
		detach();		
	}
	
	private static String sanitize(String s) {
		// One pass can leave patterns that only appear after removals: "a 1 ,b" gives "a ,b"
		// first, because the blank before '1' is kept, and the second pass drops the blank before
		// ',' to give "a,b".
		return stripInvalid(stripInvalid(s));
	}

	// drops digits, '-', '/' and unsupported characters, as well as
	// blanks before ',' or ' ' and repeated ','
	private static String stripInvalid(String s) {
		char c2 = 'Z'; // last appended character
		StringBuffer stringbuffer = new StringBuffer();
		int j = s.length();
		// Only refreshed for characters that pass the first filter and have a successor, so for
		// the last character it keeps an earlier lookahead.
		char c3 = 'Z'; // following character
		for (int i = 0; i < j; i++) {
			char c = s.charAt(i);
			// 48..57 are the digits, 45 is '-' and 47 is '/'; otherwise printable ASCII from 32 to
			// 126 and German letters pass.
			if ((c < 48 || c > 57) && c != 45 && c != 47
					&& (GermanCharChecker.isGermanLetter(c)
					|| (c < 127 && c >= 32))) {
				if (i + 1 < j)
					c3 = s.charAt(i + 1);
				// A blank before ',' or another blank is dropped, so a run of blanks keeps only
				// its last one; c2 is the last appended character, so ", ," reduces to ",".
				if (!(c == ' ' && c3 == ',') && !(c == ' ' && c3 == ' ')
						&& !(c == ',' && c2 == ',')) {
					stringbuffer.append(c);
					c2 = c;
				}
			}
		}

		return stringbuffer.toString();
	}

	private static String uniqueFileName(String s) {
		String dir = MapRegistry.getCurrentMap().translate("tracks");
		String s1;
		int i;
		// Tries s, then s(1), s(2) and so on, stopping at the first name with no .trk file; when i
		// reaches 9999 the loop ends and s(9999) is returned without being checked.
		for (s1 = s, i = 0; i < 9999
				&& FileTask.exists(FileTask.joinPath(dir, s1 + ".trk")); s1 = s
				+ "(" + (i + 1) + ")", i++) {
		}

		return s1;
	}
	
	
	public void attach() {
		// Remembered so that detach can return to whatever was shown before the menu.
		savedState = AppController.getDisplay().getCurrent();
		AppController.getDisplay().setCurrent(this);	    		
	}
	
	public void detach() {
		AppController.getDisplay().setCurrent(savedState);		
	}
	
	/**
	 * Receives the chosen name made unique, without the .trk extension.
	 */
	protected abstract void onNameChosen(String s);	

}
