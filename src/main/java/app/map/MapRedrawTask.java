package app.map;

/**
 * Lays out the screen for the full display before making it current, then resumes the owner.
 */
class MapRedrawTask extends fendelor.ui.ValueHolder {
	final ListActionHandler owner;
	MapRedrawTask( ListActionHandler handler ) { this.owner = handler; }

	@Override
	public void execute() {
		owner.owner.self.applyLayout( fendelor.ui.AppController.fullDisplay );
		fendelor.ui.AppController.getDisplay().setCurrent( owner.owner.self );
		owner.owner.resume();
	}
}
