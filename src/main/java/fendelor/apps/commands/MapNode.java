/*
 * Node contract: runs against another node and reports its visibility, side and command group.
 */
package fendelor.apps.commands;

public interface MapNode {
    Object execute(MapNode proj);
    boolean isVisible();
    SideVisibility getSide();
    CommandGroup getBounds();
}
