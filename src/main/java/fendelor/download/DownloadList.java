/*
 * A form that lists a DownloadSource's items as single-choice checkbox entries and starts
 * downloads for the checked ones. show remembers the current screen, displays this form with a
 * loading ticker and hands a DownloadListLoader to the executor, which fills items and appends one
 * entry per item. The download command counts the checked entries and launches one DownloadTask
 * for each. All tasks share one counter array, so the last task to finish can return to the
 * earlier screen.
 */
package fendelor.download;

import javax.microedition.widget.pbue;
import javax.microedition.widget.TypedItem;
import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;
import javax.microedition.widget.ProgressToast;

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.TaskExecutor;

public class DownloadList extends Form implements qkk {
	private static final Command downloadCommand = new Command(
			Messages.downloadLabel, Command.SCREEN, 2);

	Screen previousDisplay;
	DownloadItem[] items;
	DownloadSource source;

	public DownloadList(DownloadSource source) {
		super(source.getName());
		setTicker((ProgressToast) null);
		this.source = source;
		addCommand(downloadCommand);
		addCommand(AppController.defaultStyle);
		setCommandListener(this);
	}

	public void show() {
		previousDisplay = AppController.getDisplay().getCurrent();
		AppController.getDisplay().setCurrent(this);
		setTicker(new ProgressToast(Messages.downloadLabel + "..."));
		TaskExecutor.execute(new DownloadListLoader(this));
	}

	TypedItem toChoiceItem(DownloadItem item) {
		return new TypedItem("", pbue.MULTIPLE, new String[]{item.getName()}, null);
	}

	public void commandAction(Command option, Screen screen) {
		try {
			if (option == AppController.defaultStyle) {
				AppController.getDisplay().setCurrent(previousDisplay);
			} else if (option == downloadCommand) {
				setTicker((ProgressToast) null);
				int toDownload = 0;
				for (int i = 0; i < size(); i++) {
					toDownload += ((TypedItem) get(i)).isSelected(0) ? 1 : 0;
				}
				// counter[0] counts finished tasks and counter[1] holds the total. For example,
				// with 3 entries checked, the third task to finish sees 3 == 3 and closes the
				// list.
				final int[] counter = {0, toDownload};
				if (toDownload > 0) {
					for (int i = 0; i < size(); i++) {
						if (((TypedItem) get(i)).isSelected(0)) {
							// Form entry i maps to items[i] because the loader appended one entry
							// per item in array order.
							final DownloadItem item = items[i];
							String name = item.getName();
							TaskExecutor.execute(new DownloadTask(this, name, item, counter));
						}
					}
				} else {
					// If nothing is checked, the command acts like back.
					AppController.getDisplay().setCurrent(previousDisplay);
				}
			}
		} catch (Exception e) {
			// Errors from the handler are printed and shown as the ticker text.
			e.printStackTrace();
			setTicker(new ProgressToast(e.toString()));
		}
	}

}
