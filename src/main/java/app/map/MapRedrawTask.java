package app.map;

/**
 * Lays out the screen for the full display before making it current, then closes the owner's
 * menus and redraws it.
 */
class MapRedrawTask extends fendelor.ui.ValueHolder {
	final ListActionHandler owner;
	MapRedrawTask( ListActionHandler handler ) { this.owner = handler; }

	@Override
	public void execute() {
		owner.owner.self.getScreen().ilgi( fendelor.ui.AppController.fullDisplay );
		fendelor.ui.AppController.getDisplay().setCurrent( owner.owner.self );
		owner.owner.refresh();
	}
}
