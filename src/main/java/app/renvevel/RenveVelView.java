/*
 * Screen showing statistics for the start-position and end-position tracks as InfoItem rows
 * stacked upward from the bottom. updateLocation is the central path. It optionally rebuilds the
 * rows through updateStatistics, feeds both tracks to the plugin's TrackInformation objects, and
 * writes distance, altitude, duration, clock and speed text into whichever rows exist. activate
 * and accept run it with a rebuild; onPosition runs it without one. Pointer events go to the rows
 * first, and release leaves the map node and, if GPS is available, sets its state to 2.
 */
package app.renvevel;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Graphics;

import onyx.services.AppServices;

import fendelor.apps.commands.Receiver;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.coord.GpsFix;
import fendelor.coord.GpsState;
import fendelor.coord.LocationProvider;
import fendelor.coord.PositionListener;
import fendelor.lang.Messages;
import fendelor.track.Track;
import fendelor.track.TrackCallback;
import fendelor.track.TrackFactory;
import fendelor.ui.AppController;
import fendelor.ui.GraphicsHelper;
import fendelor.ui.ItemContainer;
import fendelor.ui.DisplayElement;
import fendelor.ui.MenuList2;
import app.map.MapScreen;

class RenveVelView extends MenuList2 implements qkk, Receiver, PositionListener {
	private InfoItem totalDistanceItem;
	private InfoItem speedItem;
	private long lastTimeMillis;
	private InfoItem timeItem;
	private InfoItem durationItem;
	private GraphItem speedGraph;
	/**
	 * View height minus usedHeight, returned as the content height.
	 */
	private int remainingHeight;
	private InfoItem altitudeItem;
	/**
	 * Top y of the most recently placed row. For example, with height 300 and row height 20 it
	 * starts at 280; a 22-pixel item is placed at 256, the next at 232.
	 */
	private int usedHeight;
	private InfoItem distanceItem;
	private GpsFix lastLocation;
	private Command refreshCommand = AppController.defaultStyle;
	private Command trackCommand = new Command(Messages.trackLabel, 4, 2);
	private ItemContainer items2 = new ItemContainer();
	private RenveVelPlugin plugin;
	private boolean compact;
	
	public RenveVelView(RenveVelPlugin plugin, boolean compactStyle) {
		// The track command is offered only for a non-empty start-position track with speed data
		// and start and end points; ges8 repeats this test before using the track.
		addItem(refreshCommand);
		Track track = RenveVelPlugin.appHost.getPositionController().getStartPosition();
		if (track != null && track.getSize() > 0 && track.hasSpeedData() && track.hasStartAndEnd())
			addItem(trackCommand);
		this.plugin = plugin;
		this.compact = compactStyle;
		setSelectionListener(this);
	}

	public void updateHeights() {
		// Resets the stacking origin and empties the rows before updateStatistics re-adds them.
		usedHeight = getHeight() - getRowHeight();
		items2.clearItems();
	}

	public boolean isPixelInside(int x, int y) {
		// The first visible InfoItem containing the press takes it and the view repaints;
		// otherwise the superclass handles it.
		int n = items2.countVisibleItems();
		for (int i = 0; i < n; i++) {
			DisplayElement item = items2.getVisibleItem(i);
			if (item instanceof InfoItem)
				if (((InfoItem)item).pointerPressed(x, y)) {
					update();
					return true;
				}
		}
		return super.isPixelInside(x, y);
	}

	public boolean setClipOrigin(int x, int y) {
		int n = items2.countVisibleItems();
		for (int i = 0; i < n; i++) {
			DisplayElement item = items2.getVisibleItem(i);
			if (item instanceof InfoItem)
				if (((InfoItem)item).pointerReleased(x, y)) {
					update();
					return true;
				}
		}
		// Repaints even when no row took the release, so a highlight cleared by pointerReleased is
		// redrawn.
		update();
		return super.setClipOrigin(x, y);
	}

	public void activate() {
		// true builds the rows before the first paint.
		updateLocation(true, null);
		if (!AppController.perspectiveEnabled)
			RenveVelPlugin.appHost.getCurrentMapHost().visitNode(this);
		super.flushGraphics();
	}
	
	public void release() {
		RenveVelPlugin.appHost.getCurrentMapHost().leaveNode(this);
		if (GpsState.isAvailable()) {
			GpsState.setState(2);
			GraphicsHelper.releaseCamera();
		}
		super.clearClip();
	}
 
	public void dispose() {
		release();
	}
	
	public void onPosition(LocationProvider provider, GpsFix location) {
		// Only a non-null fix from a provider in state 1 updates the values, never with a rebuild.
		if (provider != null)
			if (provider.getState() == 1)
				if (location != null) 
					updateLocation(false, location);
	}

	public int getPriority() {
		return 1;
	}

	private void updateStatistics(Track track, Track rec) {
		updateHeights();
		// Cleared so the second block adds a duration row only if the first did not.
		durationItem = null;
		if (track != null) {
			addItem("Name", track.getDisplayName());
			distanceItem = addItem(Messages.distanceLabel, "0.00 / 0.00 km");
			if (track.hasSpeedData())
				altitudeItem = addItem(Messages.altitudeLabel, "0 / 0 m");
			if (track.hasTimestamps())
				durationItem = addItem(Messages.durationLabel, "00:00:00");
		}
		// Compact mode keeps only the start-track rows and the error button.
		if (!compact && rec != null) {
			totalDistanceItem = addItem(Messages.totalDistanceLabel, "0.00 km / 0 m");
			if (durationItem == null)
				durationItem = addItem(Messages.durationLabel, "00:00:00");
		}
		if (!compact && PropertyManager.getInstance().getBoolean("renvevel.show.time"))
			timeItem = addItem(Messages.timeLabel, "00:00:00");
		if (!compact && PropertyManager.getInstance().getBoolean("renvevel.show.speed"))
			speedItem = addItem(Messages.speedLabel, "0.00 km/h");
		if (AppServices.getInstance().getDirectionsLauncher() != null) {
			addItem(new TrackErrorButton(this), null, Messages.errorLabel);
		}
		// Run after every row exists so all labels can share one width.
		alignLabels();
	}

	private void updateLocation(boolean changed, GpsFix loc) {
		try {
			String durationStr2 = null;
			String durationStr = null;
			Track track = RenveVelPlugin.appHost.getPositionController().getStartPosition();
			Track rec = RenveVelPlugin.appHost.getPositionController().getEndPosition();
			// A rebuild failure is printed but does not stop the value updates below.
			if (changed)
				try {
					updateStatistics(track, rec);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			if (track != null) {
				// routeStatistics takes its distance from the point at this index, while
				// trackStatistics covers the whole track.
				int index = track.findIndex(RenveVelPlugin.appHost.getCommandHost().getCenter());
				plugin.onTrackUpdated(track, index);
				// Non-compact shows route then whole-track distance, for example "3.2 / 12.34km";
				// compact shows only the whole-track value.
				if (distanceItem != null)
					if (!compact)
						distanceItem.setText(plugin.routeStatistics.formatDistance() 
								+ " / " + plugin.trackStatistics.formatDistance() + "km");
					else
						distanceItem.setText(plugin.trackStatistics.formatDistance() +	"km");
				if (altitudeItem != null)
					if (!compact)
						altitudeItem.setText(plugin.routeStatistics.speed 
								+ " / " + (int)track.stats.ascent + "m");
					else
						altitudeItem.setText(plugin.trackStatistics.speed + "m");
				if (durationItem != null && track.hasTimestamps())
					durationStr = plugin.trackStatistics.formatDuration();
			}
			if (!compact && rec != null) {
				plugin.onLastTrackUpdated(rec);
				if (totalDistanceItem != null)
					totalDistanceItem.setText(plugin.lastStatistics.formatDistance() + "km/"
							+ plugin.lastStatistics.speed + "m");
				if (durationItem != null)
					durationStr2 = plugin.lastStatistics.formatDuration();
			}
			// Joins the end-track duration and the start-track duration as, for example, "05:10 /
			// 01:02h"; a null part is left out, so the text can be empty.
			if (durationItem != null) {
				StringBuffer sb2 = new StringBuffer();
				if (durationStr2 != null) sb2.append(durationStr2);
				if (durationStr != null) {
					if (durationStr2 != null) sb2.append(" / ");
					sb2.append(durationStr);
				}
				durationItem.setText(sb2.toString());
			}
			if (timeItem != null)
				timeItem.setText(TrackInformation.formatCurrentTime());
			if (speedItem != null && loc != null) {
				double speedMps = loc.getSpeed();
				long timeMillis = System.currentTimeMillis();
				// ohne gemeldete Geschwindigkeit aus den letzten beiden Positionen berechnen
				if (speedMps < 0 && lastLocation != null) {
					// Speed is distance × 1000 / elapsed ms; with distance in metres, 12 over 4000
					// ms gives 3 m/s, shown as 10 km/h after ×3.6 and int truncation.
					int millis = (int) (timeMillis - lastTimeMillis);
					double distance = lastLocation.getLocation().distanceTo(loc.getLocation());
					speedMps = distance * 1000 / millis;
				}
				// This fix and time become the reference for the next estimate, whether or not the
				// fix reported a speed.
				lastLocation = loc;
				lastTimeMillis = timeMillis;
				String str = String.valueOf((int) (speedMps * 3.6));
				speedItem.setText(new StringBuffer().append(str).append(" km/h").toString());
			}
			if (speedGraph != null && track != null && loc != null) {
				if (track.stats.ascent > 6) {
					speedGraph.notifyValue((float) track.stats.getPointIndex(loc.getLocation()));
				}
			}
			update();
		} catch (Exception ex) {
			Logger.logException("RenveVel.onLocationChanged", ex);
		}
	}

	/**
	 * Sizes the row to the view width less 10 and puts it at x = 5, 2 pixels above the previous
	 * row.
	 */
	protected InfoItem addItem(InfoItem item, String label, String text) {
		item.setLabels(getWidth() - 10, label, text);
        usedHeight -= item.height + 2;
        item.x = 5;
        item.y = usedHeight;
        items2.addItem(item);
        remainingHeight = getHeight() - usedHeight;
        return item;
	}
	
	protected InfoItem addItem(String label, String text) {
		return addItem(new InfoItem(), label, text);
	}
	
	protected int getContentHeight() {
        return remainingHeight;
	}
	
	/**
	 * Gives each InfoItem the widest labelWidth among them so the values line up in one column.
	 */
	public void alignLabels()  {
        int n = items2.countVisibleItems();
        int w = 0;
        for (int i = 0; i < n; i++) {
			final DisplayElement item2 = items2.getVisibleItem(i);
			if (item2 instanceof InfoItem) {
				int i2 = ((InfoItem)item2).labelWidth;
				if (i2 > w)
					w = i2;
			}
		}
        int height = 0;
        for (int i = 0; i < n; i++) {
        	final DisplayElement item2 = items2.getVisibleItem(i);
        	if (item2 instanceof InfoItem) 
        		((InfoItem)item2).labelWidth = w;
        	height += item2.height;
        }
        items2.setMaxHeight(getHeight());
	}
	
	public void paintContent(Graphics g) {
        // Rows are painted shifted by scrollOffset.
        items2.paint(0, scrollOffset, g);
	}

	/**
	 * Both commands close the view with release. The track command first builds a TrackCallback
	 * and shows it after release, or just closes if the track no longer qualifies.
	 */
	public void ges8(Command option, Screen display) {
		if (option == refreshCommand) {
			release();
		} else if (option == trackCommand) {
			Track track = RenveVelPlugin.appHost.getPositionController().getStartPosition();
			if (track != null && track.getSize() > 0 && track.hasSpeedData() && track.hasStartAndEnd()) {
				TrackCallback callback = TrackFactory.create(track);
				release();
				AppController.getDisplay().show(callback);
			} else {
				release();
			}
		}
	}

	public void accept(Object obj) {
		updateLocation(true, null);
	}

	public boolean handleKey(int key) {
		return super.isPointClipped(key);
	}
	
}
