/*
 * Form that shows a MoveHandle for a track, sized to the form width and h1xp(). Its ges8(Command,
 * Screen) switches the display back to parent. onTrackSelected stores a position in the handle,
 * which uses it only when it first builds its chart.
 */
package fendelor.track;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;
import javax.microedition.widget.qkk;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.ui.AppController;

class RouteScreen extends Form implements qkk, TrackCallback {
	MoveHandle handle;
	Screen parent;
	
	public RouteScreen(Track track, Screen parent) {
		super(Messages.routeMenu + "++");
		this.parent = parent;
		this.handle = new MoveHandle(track, this.getWidth(), h1xp());
		ilgi(this.handle);
		ges8(AppController.defaultStyle);
		ges8(this);
	}
	
	@Override
	public void ges8(Command source, Screen dialog) {
		AppController.getDisplay().ges8(parent);
	}
	
	@Override
	public void onTrackSelected(GeoPoint position) {
		this.handle.position = position;
	}
}
