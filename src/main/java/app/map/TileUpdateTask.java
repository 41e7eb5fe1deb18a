/*
 * Runnable that stops the given layer's animator if it is running, then asks the layer to refresh.
 */
package app.map;

class TileUpdateTask
        implements Runnable {
    final MapLayer2D layer;

    TileUpdateTask(MapLayer2D mapLayer2D) {
        this.layer = mapLayer2D;
    }

    @Override
    public void run() {
        if (this.layer.animator.isRunning()) {
            this.layer.animator.setRunning(false);
        }
        this.layer.refresh();
    }
}
