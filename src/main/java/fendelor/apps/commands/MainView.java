/*
 * Contract of the view that AppHost.getMainView returns: it sets zoom, index, visibility and
 * enabled state, shows text, a point, a map item, a dialog that feeds an ObjectConsumer or license
 * entries, and refreshes and updates.
 */
package fendelor.apps.commands;

import fendelor.coord.GeoPoint;
import fendelor.license.KeyBytes;
import app.map.MapController;
import fendelor.app.util.ObjectConsumer;

public interface MainView {
	void setZoom(float newZoom);
	void showText(String message, int mapState);
	void showTextOption(String message, int flow, boolean confirmed);
	void showItem(GeoPoint target);
	void showMapItem(MapController host, boolean safe);
	void setVisible(boolean show);
	void showDialog(boolean startProcess, String title, ObjectConsumer sink);
	void showLicenses(KeyBytes[] trials, String text, boolean disableFeedback);
	String[] getLabels(int guthaben);
	boolean isShowing();
	void refresh();
	void setEnabledState(boolean set);
	void setIndex(int genset);
	void update();
}
