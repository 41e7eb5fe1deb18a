/*
 * A help menu screen listing statistics, documentation, symbols, report, rating and map entries
 * with icons, plus any entries the shared CommandRegistry adds. Its own commandAction handles
 * every command. The constructor records each entry's index as the entry is added, so
 * commandAction can map the selected index back to an action. An entry that is never added keeps
 * index -1 and never matches. Registry entries are inserted before the rating and map entries, and
 * only if the registry existed when the screen was built.
 */
package fendelor.ui;

public class HelpScreen extends onyx.ui.view.ChoiceItem implements javax.microedition.widget.qkk {
	/**
	 * Shared registry. A screen built while this is null neither shows nor handles registry
	 * entries.
	 */
	private static fendelor.apps.commands.CommandRegistry instance;
	private static final javax.microedition.widget.Command OK_CHOICE = fendelor.ui.Dialogs.continueCommand;
	private static final javax.microedition.widget.Command NO_MORE = new javax.microedition.widget.Command("Nicht mehr Fragen", 2, 2);
	private int mSymbolsIndex = -1;
	private int mDocIndex = -1;
	private int mMarketIndex = -1;
	private int mFeedbackIndex = -1;
	private int mMapIndex = -1;
	private int mReportIndex = -1;
	private boolean showStatistics;
	private boolean hideOnClose;

	/**
	 * Creates the shared CommandRegistry on the first call and returns that same object until
	 * resetInstance clears it.
	 */
	public static fendelor.apps.commands.RemoteApi getInstance() {
		if (instance == null) {
			instance = new fendelor.apps.commands.CommandRegistry();
		}
		return instance;
	}

	public static void resetInstance() {
		instance = null;
	}

	public HelpScreen(boolean statistics, boolean activate) {
		super(fendelor.lang.Messages.HELP, 3);
		setVisualisation2(onyx.ui.view.Visualisation.TRANSPARENT_OVERLAY);
		this.showStatistics = statistics;
		this.hideOnClose = activate;
		fendelor.app.util.DeviceInfo.getInstance().height++;
		// With hideOnClose the screen offers continue and NO_MORE. Otherwise it offers only
		// AppController.defaultStyle, which commandAction treats the same as NO_MORE.
		if (hideOnClose) {
			addAction(OK_CHOICE);
			addAction(NO_MORE);
		} else {
			addAction(AppController.defaultStyle);
		}
		// The statistics entry is added only when showStatistics is set. Otherwise mMarketIndex
		// stays -1.
		if (showStatistics) {
			mMarketIndex = addDescriptor(new onyx.ui.view.ItemDescriptor(fendelor.lang.Messages.statisticsLabel, fendelor.app.util.IconLoader.loadIconForced("statistic_hohe.png"),
					fendelor.lang.Messages.statisticsDescription, -1, false, true));
		}
		mDocIndex = addDescriptor(new onyx.ui.view.ItemDescriptor(fendelor.lang.Messages.docLabel, fendelor.app.util.IconLoader.loadIconForced("doku.png"), fendelor.lang.Messages.docDescription,
				-1, false, true));
		mSymbolsIndex = addDescriptor(new onyx.ui.view.ItemDescriptor(fendelor.lang.Messages.symbolsLabel, fendelor.app.util.IconLoader.loadIconForced("a_nms.png"),
				fendelor.lang.Messages.symbolsDescription, -1, false, true));
		mReportIndex = addDescriptor(new onyx.ui.view.ItemDescriptor(fendelor.lang.Messages.reportLabel, fendelor.app.util.IconLoader.loadIconForced("load.png"), "", -1, false, true));
		if (instance != null)
			instance.populate(this);
		mFeedbackIndex = addDescriptor(new onyx.ui.view.ItemDescriptor(fendelor.lang.Messages.RATE, fendelor.app.util.IconLoader.loadIconForced("load.png"), "", -1, false, true));
		mMapIndex = addDescriptor(new onyx.ui.view.ItemDescriptor(fendelor.lang.Messages.mapLabel, fendelor.app.util.IconLoader.loadIconForced("ape_blue.png"),
				fendelor.lang.Messages.mapDescription, -1, false, true));
		setTicker(this);
	}

	@Override
	public void commandAction(javax.microedition.widget.Command action, javax.microedition.widget.Screen source) {
		try {
			// NO_MORE and defaultStyle both return to the main canvas. When hideOnClose is set,
			// they first store "hidden" as "true". A failure to store is ignored so the screen
			// still closes.
			if (action == NO_MORE || action == AppController.defaultStyle) {
				if (hideOnClose) {
					// remember that this screen should not be shown again
					try {
						fendelor.app.util.PropertyManager.getInstance().setString("hidden", "true");
					}
					catch (Exception e) {
					}
				}
				gobackkk();
			} else if (action != OK_CHOICE && action == javax.microedition.widget.n5oz.b_) {
				// Note that the symbols entry sends the log report and the map entry opens the
				// about dialog.
				int index = getSelectedIndex();
				// entries contributed by the registry are handled there first
				if (instance == null || !instance.selectItem(index))
					if (index == mMarketIndex) {
						fendelor.ui.Dialogs.platformRequest("market");
					} else if (index == mDocIndex) {
						fendelor.ui.Dialogs.platformRequest("http://mapvendor.example/documentation/app/symbols.html");
						fendelor.app.util.DeviceInfo.getInstance().storage++;
					} else if (index == mSymbolsIndex) {
						fendelor.app.util.Logger.sendReport();
					} else if (index == mMapIndex) {
						fendelor.app.util.AppInfo.showAboutDialog();
					} else if (index == mReportIndex) {
						fendelor.ui.Dialogs.showMessage(fendelor.lang.Messages.reportLabel, fendelor.lang.Messages.reportMessage);
					} else if (index == mFeedbackIndex) {
						fendelor.ui.Dialogs.showHelpAlert(fendelor.lang.Messages.RATE, fendelor.lang.Messages.feedbackMessage, fendelor.lang.Messages.RATE, "market://details?id=com.example.navbrowser");
					}
			}
		}
		catch (Exception e) {
			// Any failure in a command is logged here rather than thrown back to the caller.
			fendelor.app.util.Logger.logException2("Operation fehlgeschlagen!", e);
		}
	}

	/**
	 * Returns to the app's main canvas by dispatching it on the display.
	 */
	public void gobackkk() {
		AppController.getDisplay().dispatchEvent(AppController.getInstance().canvas);
	}
}
