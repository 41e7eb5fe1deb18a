package fendelor.gps;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.qkk;

import onyx.ui.view.ChoiceItem;

import fendelor.apps.commands.AppHost;
import fendelor.coord.GpsFix;
import fendelor.coord.LocationProvider;
import fendelor.coord.PositionListener;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.IconLoader;
import fendelor.app.util.TaskExecutor;

/**
 * Menu item that drives the GPS reader; the newest constructed control is kept in the static field
 * and is the one that receives position fixes.
 */
public abstract class MediaPlayerControl extends ChoiceItem implements qkk, PositionListener
{
	private static Command defaultOption = AppController.defaultStyle;
	private static Command actionOption = new Command(Messages.SELECT, 4, 2);

	static MediaPlayerControl instance = null;

	/** menu items */
	private int checkStorage = -1;
	/**
	 * Indexes start at -1, which no selected index matches, so an item that was never added cannot
	 * trigger its action.
	 */
	private int pendingItem = -1;
	private int helpItem = -1;
	private int destinationItem = -1;
	private int gpsInfoItem = -1;

	/** flag: state reset pending */
	private boolean updateNeeded = false;

	/** busy indicator */
	boolean busy = false;

	/** status form */
	private GpsInfoForm infoForm = null;

	/** Position listener */
	protected PositionListener positionListener = null;

	private AppHost host;

	/**
	 * Constructor
	 */
	public MediaPlayerControl(AppHost host)
	{
		super(Messages.gpsMenuTitle, 3);

		// The previous control's listener is detached before this one takes its place, so fixes
		// are not delivered to two controls at once.
		if(instance != null)
			removeListener(instance.positionListener);
		instance = this;
		this.host = host;
		addCommand(defaultOption);
		setDefaultAction(actionOption);
		setTicker(this);

		// this instance listens to positions itself
		positionListener = this;
	}


	public static MediaPlayerControl getInstance()
	{
		return instance;
	}


	/**
	 * Clears the instance
	 */
	public static void clearInstance()
	{
		instance = null;
	}

	
	/**
	 * Shows the hourglass icon
	 */
	public void showHourglass()
	{
		clear();
		addIconItem(Messages.MSG_WAIT, IconLoader.loadIcon("hourglass.png"));
		// The menu is redrawn before busy is set, because refreshMenu does nothing while busy and
		// the hourglass item would otherwise not be shown.
		refreshMenu(false);
		busy = true;
	}


	/*
	 * Performs menu actions
	 */
	@Override
	public void ges8(Command option, Screen screen)
	{
		if(option == actionOption)
		{
			// While the hourglass is shown, every selection is ignored.
			if(!busy)
			{
				int selected = b_();

				if(selected == checkStorage) /*open port*/
				{
					showHourglass();
					// Marks a reset as pending; it runs on a later position callback through
					// applyPendingUpdate.
					setUpdateNeeded(true);
					TaskExecutor.execute(new ReaderCloseListener(this));
				}
				else if(selected == helpItem) /*close port*/
				{
					showHourglass();
					TaskExecutor.execute(new ReaderStartListener(this), 123);
				}
				else if(selected == destinationItem) /*start receiving gps positions*/
				{
					showHourglass();
					TaskExecutor.execute(new ReaderErrorListener(this), 123);
				}
				else if (selected == gpsInfoItem) /*show status form*/
				{
					// The status form is created on first use and reused afterwards.
					if(infoForm == null)
					{
						infoForm = new GpsInfoFormHandler(this);
					}
					infoForm.show();
				}
			}
		}
		else
		{// Command
			resetState();
		}
	}


	/**
	 * Refreshes the menu
	 * 
	 * @param clearMenu
	 */
	private void refreshMenu(boolean clearMenu)
	{
		if(!busy)
		{
			if(clearMenu)
			{
				clear();
				checkStorage = -1;
				pendingItem = -1;
				helpItem = -1;
				destinationItem = -1;

				// lock() returning true means started: the menu then offers close and info,
				// otherwise open; search is offered in both modes.
				if(!lock())
				{// Stopped mode
					checkStorage = addIconItem(Messages.openGps, IconLoader.loadIcon("open_gps.png"));
				}
				else
				{// Started mode
					helpItem = addIconItem(Messages.closeGps, IconLoader.loadIcon("close_gps.png"));
					gpsInfoItem = addIconItem(Messages.gpsInfo, IconLoader.loadIcon("gps.png"));
				}

				destinationItem = addIconItem(Messages.searchGps, IconLoader.loadIcon("search_gps.png"));
			}

			AppController.getDisplay().dispatchEvent(this);
		}
	}

	/*
	 * resumes all
	 */
	public void resume()
	{
		// Any pending reset is dropped, because the menu is rebuilt from the current state right
		// here.
		setUpdateNeeded(false);
		refreshMenu(true);
		addListener(positionListener);
	}

	final void applyPendingUpdate()
	{
		if(updateNeeded)
		{
			// The flag is cleared before resetState so that one request causes at most one reset,
			// even if the reset leads to another callback.
			updateNeeded = false;
			resetState();
		}
	}


	private void setUpdateNeeded(boolean updateNeeded)
	{
		this.updateNeeded = updateNeeded;
	}


	public void onPosition(LocationProvider provider, GpsFix pos)
	{
		if(provider != null)
		{
			// In state 1 a fix goes to the visible status form; otherwise, as in every state but
			// 3, a pending reset is applied. State 3 stops the provider and rebuilds the menu.
			switch(provider.getState())
			{
				case 1:
					if(infoForm != null && infoForm.isVisible() && pos != null)
					{
						infoForm.setFix(pos);
					}
					else
					{
						applyPendingUpdate();
					}
					break;
				case 2:
					applyPendingUpdate();
					break;
				case 3:
					provider.stop();
					refreshMenu(true);
					break;
				default:
					applyPendingUpdate();
					break;
			}
		}
	}


	public int getPriority()
	{
		return 1;
	}


	/**
	 * Redraws the menu of the given control (after the status form was closed).
	 */
	static void updateState(MediaPlayerControl control, boolean clearMenu)
	{
		if(control != null)
		{
			control.refreshMenu(clearMenu);
		}
	}

	/** "open GPS": runs in the task of ReaderCloseListener. */
	void checkWatchdog()
	{
		startTracking();
	}

	/** "close GPS": runs in the task of ReaderStartListener. */
	void startReader()
	{
		stopTracking();
	}

	/**
	 * "search GPS": forgets the stored reader, so the receiver looks for devices again, and starts
	 * anew. Runs in the task of ReaderErrorListener.
	 */
	void finishReading()
	{
		stopTracking();
		fendelor.app.util.PropertyManager.getInstance().setString("gpsreader", "");
		startTracking();
	}

	/** The task ended without an error: the menu shows the new state. */
	void reportFailure()
	{
		refreshMenu(true);
	}

	/**
	 * The task ended (open) or failed (search): the menu, while shown, shows the state the GPS is
	 * in (once the GPS answered an open, its pending reset has left the menu for the map).
	 */
	void stopReader()
	{
		if(AppController.getInstance().getCurrent() == this)
			refreshMenu(true);
	}


	/**
	 * Start tracking position fixes
	 */
	public abstract void startTracking();

	/**
	 * Reset the state
	 */
	public abstract void resetState();

	/**
	 * Add a new listener
	 */
	public abstract void addListener(PositionListener listener);

	/**
	 * Method lock
	 * @return true if started
	 */
	public abstract boolean lock();

	/**
	 * Method to remove a position listener
	 * @param listener position listener to remove
	 */
	public abstract void removeListener(PositionListener listener);

	/**
	 * Stop tracking position fixes
	 */
	public abstract void stopTracking();

	public abstract void refreshStatus();

}
