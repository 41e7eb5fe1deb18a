/*
 * Base for map-node commands. The constructor rejects a null CommandGroup or one with no icon
 * name. It stores the given SideVisibility twice: as the current side, which setAction may
 * replace, and as the saved side, which stays fixed.
 */
package fendelor.apps.commands;

public abstract class AbstractCommand implements MapNode {

    private SideVisibility action;
    private CommandGroup helpInfo;
    private SideVisibility savedAction;

    /**
     * Receiver that CommandRegistry.registerCommand attaches to each node it registers.
     */
    public static Receiver defaultCallback = new MenuCallback2();

    public AbstractCommand(CommandGroup helpInfo, SideVisibility s) {
        action = s;
        this.helpInfo = helpInfo;

        if (this.helpInfo == null) {
            throw new RuntimeException("helpInfo must not be null!");
        }

        if (this.helpInfo.getIconName() == null) {
            throw new RuntimeException("iconName must not be null!");
        }

        savedAction = s;
    }

    public SideVisibility getSavedAction() {
        return savedAction;
    }

    @Override
    public SideVisibility getSide() {
        return action;
    }

    public void setAction(SideVisibility action) {
        this.action = action;
    }

    @Override
    public CommandGroup getBounds() {
        return helpInfo;
    }
    
    @Override
    public boolean isVisible() {
        return true;
    }

}
