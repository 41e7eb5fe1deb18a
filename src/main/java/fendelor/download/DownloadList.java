package fendelor.download;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Ticker;

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.TaskExecutor;

/**
 * Holds one single-checkbox ChoiceGroup per item. Form entry i must stay matched to items[i].
 */
public class DownloadList extends Form implements CommandListener {
	private static final Command downloadCommand = new Command(
			Messages.downloadTitle, Command.SCREEN, 2);

	Displayable previousDisplay;
	DownloadItem[] items;
	DownloadSource source;

	public DownloadList(DownloadSource source) {
		super(source.getName());
		setTicker((Ticker) null);
		this.source = source;
		addCommand(downloadCommand);
		addCommand(AppController.defaultStyle);
		setCommandListener(this);
	}

	public void show() {
		previousDisplay = AppController.getDisplay().getCurrent();
		AppController.getDisplay().setCurrent(this);
		// This ticker stays until DownloadListLoader.onFinished clears it.
		setTicker(new Ticker(Messages.downloadTitle + "..."));
		TaskExecutor.execute(new DownloadListLoader(this));
	}

	ChoiceGroup toChoiceItem(DownloadItem item) {
		return new ChoiceGroup("", Choice.MULTIPLE, new String[]{item.getName()}, null);
	}

	public void commandAction(Command option, Displayable screen) {
		try {
			if (option == AppController.defaultStyle) {
				AppController.getDisplay().setCurrent(previousDisplay);
			} else if (option == downloadCommand) {
				setTicker((Ticker) null);
				int toDownload = 0;
				for (int i = 0; i < size(); i++) {
					toDownload += ((ChoiceGroup) get(i)).isSelected(0) ? 1 : 0;
				}
				// Shared by every task started here: [0] counts finished tasks and [1] holds the
				// total. With three items selected it starts as {0, 3}.
				final int[] counter = {0, toDownload};
				if (toDownload > 0) {
					for (int i = 0; i < size(); i++) {
						if (((ChoiceGroup) get(i)).isSelected(0)) {
							final DownloadItem item = items[i];
							String name = item.getName();
							TaskExecutor.execute(new DownloadTask(this, name, item, counter));
						}
					}
				} else {
					// With nothing selected, the list closes without downloading.
					AppController.getDisplay().setCurrent(previousDisplay);
				}
			}
		} catch (Exception e) {
		}
	}

}
