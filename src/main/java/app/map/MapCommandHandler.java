package app.map;

import fendelor.ui.Component;

class MapCommandHandler extends MapView {

    final MapLayer2D owner;

    /**
     * Creates a new instance of MapCommandHandler
     */
    MapCommandHandler(MapLayer2D owner, MessageListener listener,
            MapDescriptor2 mapDescriptor, Component logo) {
        super(listener, mapDescriptor, logo);
        this.owner = owner;
    }

    /**
     * The tile cache's call when a tile it loaded in the background has arrived (the view is its
     * listener): the map is drawn again. MapView2 answers this name by giving up its tiles, which
     * would drop the tile that has just come.
     */
    @Override
    public void onUpdate() {
        setMode(MODE_PAINT);
    }

    @Override
    public void setMode(int cmd) {
        // All commands are ignored while the owner's animator is enabled.
        if (owner.animator.isRunning()) {
            return;
        }
        switch (cmd) {
            // Command 1 runs even when the owner is busy. Commands 2 and 3 do not, and unknown
            // codes do nothing.
            case 1:
                owner.update();
                break;
            case 2:
                if (!owner.busy) {
                    owner.uiBridge.showText(MapScreen.labelA,
                            1);
                    owner.runUpdate();
                }
                break;
            case 3:
                if (!owner.busy) {
                    owner.uiBridge.showText(
                            null, 1);
                    owner.update();
                }
                break;
        }
    }
}
