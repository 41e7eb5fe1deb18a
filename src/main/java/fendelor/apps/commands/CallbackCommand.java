/*
 * Command that, when executed, hands its stored data to its Receiver and returns null, ignoring
 * the map node passed in; CommandRegistry.addPageCommand creates these with a NOT_VISIBLE side.
 */
package fendelor.apps.commands;

class CallbackCommand extends AbstractCommand {

    final CommandRegistry registry;
    final Receiver callback;
    final Object data;

    CallbackCommand(
        CommandRegistry registry,
        CommandGroup helpInfo,
        SideVisibility s,
        Receiver callback,
        Object data) {
        super(helpInfo, s);
        this.registry = registry;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public Object execute(MapNode map) {
        callback.accept(data);
        return null;
    }

}
