/*
 * A menu command that zooms the menu in and registers itself as the menu's toggle command.
 */
package app.map;

/**
 * Kommando, das sich im Menue als aktives Kommando eintraegt.
 */
class MapToggleCommand extends fendelor.apps.commands.AbstractCommand
{
    /* menu */
    final MapMenu menu;

    /**
     * Init.
     */
    MapToggleCommand(MapMenu menu, fendelor.apps.commands.CommandGroup type, fendelor.apps.commands.SideVisibility side)
    {
    	super(type, side);
        this.menu = menu;
    }

    /**
     * Execute
     */
    @Override
    public Object execute(fendelor.apps.commands.MapNode map)
    {
        menu.zoomIn();
        menu.toggleCommand = this;
        return null;
    }

    @Override
    public boolean isVisible()
    {
        // Hidden both before any command has run and right after this one ran; shown only while a
        // different command holds the slot.
        return menu.toggleCommand != null && menu.toggleCommand != this;
    }
}
