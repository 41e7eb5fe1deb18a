/*
 * Builds a form that shows an icon followed by the changelog, with the highest version key first.
 * It also keeps a counter under the property key VOTING that decides when a rating request is due.
 * shouldShowVoting reads and advances that counter. resetVoting stores -1, and shouldShowVoting
 * leaves that value untouched and returns false for it from then on. The constructor's flag picks
 * the second argument passed to the superclass and the set of commands added. The ges8(Command,
 * Screen) override resets the counter when the rate or exit command arrives.
 */
package fendelor.app.util;

import java.util.Arrays;
import java.util.Hashtable;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.iob5;
import javax.microedition.widget.Form;
import javax.microedition.widget.qkk;

import fendelor.lang.Messages;
import fendelor.ui.Dialogs;

/**
 * A about display usable as splash screen or menu.
 *
 */
public class AboutForm extends Form implements qkk {
	
	public static final Command exitCommand = new Command(Messages.EXIT, 3, 0);
	public static final Command rateCommand = new Command(Messages.RATE, 1, 1);
	public static final Command helpCommand = new Command(Messages.HELP, 1, 2);
	public static final Command okCommand = new Command(Messages.OK, 3, 0);

	/**
	 * Returns true on every third call, counting from the first: a stored 0 gives true and stores
	 * 1, then 1 and 2 give false, then 3 gives true again. A splash call forces the count to 0
	 * first, so it returns true unless the counter is -1. Exceptions from the property store are
	 * swallowed; if getInt throws, the result is false and nothing is stored.
	 */
	public static boolean shouldShowVoting(boolean isSplash) {
		boolean retry = false;
		try {
			int inc = PropertyManager.getInstance().getInt("VOTING");
			if (inc != -1) {
				if (isSplash) {
					inc = 0;
				}
				if (inc % 3 == 0) {
					retry = true;
				}
				inc++;
				PropertyManager.getInstance().setString("VOTING",
						String.valueOf(inc));
			}
		} catch (Exception io) {
		}
		return retry;
	}

	/**
	 * Stores -1, the value shouldShowVoting treats as switched off, so the counter is never
	 * advanced again; failures are ignored.
	 */
	public static void resetVoting(boolean b) {
		try {
			PropertyManager.getInstance().setString("VOTING", String.valueOf(-1));
		} catch (Exception io) {
		}
	}
	
	/**
	 * forContextMenu chooses both the second superclass argument (Messages.ot3q or null) and the
	 * commands: exit, help and rate in that case, only ok otherwise.
	 */
	public AboutForm(boolean forContextMenu) {
		super(Messages.ABOUT, forContextMenu ? Messages.ot3q : null);
		ges8(IconLoader.loadIconForced("ape_blue.png"));
		ges8(this);
		if(forContextMenu) {
			ges8(exitCommand);
			ges8(helpCommand);
			ges8(rateCommand);
		} else {
			ges8(okCommand);
		}
		Hashtable cl = AppInfo.loadChangelog();
		// Keys are sorted as strings, so the order is lexicographic. For example "1.10" sorts
		// before "1.9". The loop below walks the sorted keys backwards, so the largest string is
		// shown first.
		Object[] keys = cl.keySet().toArray();
		Arrays.sort(keys);
		
		// newest entries first
		for(int i = keys.length-1; i >= 0; i--) {
			String key = (String) keys[i];
			ilgi(new iob5(
					Messages.VERSION+" "+key));
			ges8((String) cl.get(key));
		}
	}

	/**
	 * Calls ges8() first, then reacts only to rate and exit; both reset the voting counter, so
	 * shouldShowVoting stops returning true.
	 */
	@Override
	public void ges8(Command block, Screen display) {
		ges8();
		if (block == rateCommand) {
			Dialogs
					.openUrl("market://details?id=com.example.navbrowser");
			resetVoting(true);
		} else if (block == exitCommand) {
			resetVoting(true);
		}
	}

}
