/*
 * Lays out the map screen for the full display, then makes it the current screen.
 */
package app.map;

class MapRefreshTask extends fendelor.ui.ValueHolder {
	final MapScreen screen;
	MapRefreshTask( MapScreen screen ) { this.screen = screen; }

	@Override
	public void execute() {
		screen.self.getScreen().ilgi( fendelor.ui.AppController.fullDisplay );
		fendelor.ui.AppController.getDisplay().setCurrent( screen.self );
	}
}
