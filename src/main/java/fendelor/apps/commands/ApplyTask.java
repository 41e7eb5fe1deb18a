/*
 * Menu label that, when selected, has its owning view rebuild its menu from every node in the
 * current map's state.
 */
package fendelor.apps.commands;

/**
 * Delayed apply of the current map.
 */
class ApplyTask extends onyx.ui.view.ActionLabel {
	final CommandView owner;

	ApplyTask(CommandView view, String name) {
		super(name);
		owner = view;
	}

	protected void onSelectAction() {
		owner.buildMenu(MapRegistry.getCurrentMap().getMapState().all());
	}
}
