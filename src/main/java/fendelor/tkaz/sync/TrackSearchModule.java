/*
 * Module entry for track search: start stores the host and the single instance, adds a search page
 * command carrying 1 and registers for events with 2, and stop unregisters and clears both
 * statics. accept routes those payloads: 1 opens a new search form, or first offers a map download
 * when offline storage is missing, and 2 shows the results of the current query. The shared
 * results menu and the page size defaultRadius live here for TrackSearchForm.
 */
package fendelor.tkaz.sync;

import javax.microedition.widget.TypedItem;
import javax.microedition.widget.Command;
import javax.microedition.widget.ltak;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.TextButton;

import onyx.ui.view.ChoiceItem;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.DeviceInfo;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.Receiver;
import fendelor.lang.Messages;
import app.map.OfflineMapManager;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import fendelor.ui.events.EventRegistry;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.IconLoader;

public class TrackSearchModule 
implements Receiver
{
	static TrackSearchModule instance;
	
	static AppHost host; 
	
	/**
	 * Page size for result paging, read once from DeviceInfo when the class loads.
	 */
	static int defaultRadius = DeviceInfo.getInstance().refreshRate;
	/**
	 * Set by TrackSearchForm.showSearchMenu; accept case 2 shows it after startIfAvailable has
	 * filled it.
	 */
	public ChoiceItem menu; 

	private TrackSearchModule ()
	{
		super();
	}
	
	public static String getName ()
	{
		return "TrackSearch"; 
	}
	
	public static void start (AppHost host)
	{
		TrackSearchModule.host = host; 
		instance = new TrackSearchModule (); 
		
		TrackSearchModule.host.getNormalCommands().addPageCommand (CommandGroup.SEARCH_TRACK, TrackSearchModule.instance, new Integer (1));
		TrackSearchModule.host.getNormalCommands().refresh();
		
		EventRegistry.register (instance, new Integer(2)); 
		
	}
	
	public static void stop (AppHost host)
	{
		EventRegistry.unregister (instance); 
		TrackSearchModule.host = null; 
		instance = null; 
	}
	
	static void openSearch ()
	{
		// With a net map the form opens in launchMode 1, which enables the location-search path in
		// startSearch; otherwise in 2.
		if (MapRegistry.hasNetMap())
		{
			AppController.getInstance().setCurrent (new TrackSearchForm(1));
		}
		else
		{
			AppController.getInstance().setCurrent (new TrackSearchForm(2));
		}
	}

	@Override
	public void accept (Object value)
	{
		if (value instanceof Integer)
		{
			switch ( ((Integer) value).intValue())
			{
				case 1:
					if (OfflineMapManager.hasStorage())
					{
						TrackSearchModule.openSearch ();
					}
					else
					{
						OfflineMapManager.confirmMapDownload (new TrackSearchForm(1), null); 
					}
					break; 
				// Shows nothing when there are no current results.
				case 2: 
					if (TrackSearchForm.isGpsAvailable())
					{
						TrackSearchForm f = new TrackSearchForm(0); 
						f.startIfAvailable();
						AppController.getInstance().setCurrent (menu); 
					}
					break;
			}
		}
		
	}
	
	/**
	 * Options dialog shown before a non-offline track starts; the second option is preselected,
	 * and TourListener receives the outcome together with host.
	 */
	public static void openTrackList (ExecutorBound host)
	{
		TourListener listener = new TourListener (host); 
		TypedItem orderCtx = new TypedItem ("", 1);
		orderCtx.append (Messages.refreshOption, IconLoader.loadIconForced("reload.png")); 
		orderCtx.append (Messages.reloadOption, IconLoader.loadIconForced("reload.png")); 
		orderCtx.setSelectedIndex (1, true); 
		DisplayItem choices [] = new DisplayItem [] { new TextButton (null, Messages.importHint),  orderCtx,
				new ltak (Messages.trustLabel + " " + Messages.trustTargetLabel, IconLoader.loadIconForced("trust.png"), 1, null)
		};
		Dialogs.showOptions (Messages.importTitle, choices, null, listener, null ,
				new Command [] { AppController.defaultStyle, Dialogs.continueCommand } );
	}
	
	
}
