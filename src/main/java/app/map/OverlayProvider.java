/*
 * Supplies the map nodes to draw as overlays, as one array.
 */
package app.map;

import fendelor.apps.commands.MapNode;

public interface OverlayProvider {

    MapNode[] getOverlays();
}
