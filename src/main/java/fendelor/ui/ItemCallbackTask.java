/*
 * A command that forwards to a stored callback. execute ignores the map node it is given, passes
 * the argument fixed at construction to callback.accept and returns null.
 */
package fendelor.ui;

class ItemCallbackTask extends fendelor.apps.commands.AbstractCommand {

	final MenuList item;
	final fendelor.apps.commands.Receiver callback;
	final Object argument;

	ItemCallbackTask(MenuList item, fendelor.apps.commands.CommandGroup action, fendelor.apps.commands.SideVisibility placement, fendelor.apps.commands.Receiver callback, Object argument) {
		super(action,placement);
		this.item = item;
		this.callback = callback;
		this.argument = argument;
	}

	@Override
	public Object execute(fendelor.apps.commands.MapNode data) {
		callback.accept(argument);
		return null;
	}
}
