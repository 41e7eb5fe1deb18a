package fendelor.apps.commands;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import fendelor.coord.GpsFix;
import app.map.MapDescriptor;
import app.map.MapItem;
import app.map.MapType;

/** Application host. */
public interface AppHost extends Runnable {
	String translate(String keys);
	
	void stopRecording();
	
	String getText(String keys);
	
	RemoteApi getSearchCommands();
	
	RemoteApi getSlopeCommands();
	
	/** Current application instance. */
	MIDlet getMidlet();
	
	/**
	 * The node store keeps per-node state of the host.
	 */
	NodeStore getMapState();
	
	/** Starts the GPS (the location provider). */
	void startGps();
	
	/** Last fix of the location provider; null while there is none. */
	GpsFix getGps();
	
	/**
	 * The platform feature of the named device kind (e.g. "Bluetooth"), or null when the device
	 * has none.
	 */
	String findDevice(String kind);
	
	/** Ends the application: releases everything (destroyApp) and closes it. */
	void exit(boolean unconditional);
	
	boolean isBusy();
	
	boolean openMap(MapDescriptor map, MapItem item, MapType type);
	
	MainView getMainView();
	
	/**
	 * The host switches between full-screen and normal display.
	 */
	void setFullscreen(boolean full);
	
	RemoteApi getShadowCommands();
	
	RemoteApi getNormalCommands();
	
	boolean isTrackOpen();
	
	app.map.MapController getCommandHost();
	
	/**
	 * This sets the flag that isBusy reports.
	 */
	void setBusy(boolean b);
	
	RemoteApi getHelpCommands();

	RemoteApi getToolCommands();

	RemoteApi getMenu();
	
	MapVisitor getCurrentMapHost();
	
	int getZoom();
	
	MenuCallback getOptions();
	
	PositionController getPositionController();
	
	TaskRunner getRouteHost();
	
	String localize(String symbols);
	
	void refreshAll();
	
	MapState getSettings();
	
	Vector getHistory();

	/** Shows the map selection (the map manager's list of maps). */
	void showMapSelection();

	/**
	 * Offline, the net features are off for the rest of the session: getText("Net") answers null.
	 */
	void setOffline(boolean offline);
}
