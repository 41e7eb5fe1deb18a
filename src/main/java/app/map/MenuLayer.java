package app.map;

import onyx.ui.view.Effect;
import fendelor.ui.Component;
import fendelor.ui.DrawSurface;
import fendelor.app.util.IconLoader;

/**
 * Menu icon drawn at the bottom-left. Its position is computed on the first paint after
 * construction or setSize.
 */
public class MenuLayer implements Component {

    protected int left;
    protected int top;
    private boolean visible;
    private boolean layoutPending = true;
    private int screenHeight;
    private int screenWidth;
    protected int iconWidth;
    protected int iconHeight;

    public MenuLayer(DrawSurface gc) {
        screenHeight = gc.getColor();
        screenWidth = gc.getClipX();
        show();
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public boolean contains(int x, int y) {
        // The hit area reaches 6 px past the icon and runs down to screenHeight. With left 30 and
        // iconWidth 24, x spans 24..60.
        return (left - 6) <= x && x <= (left + iconWidth + 6)
                && (top - 6) <= y && y <= screenHeight;
    }

    public void show() {
        visible = true;
    }

    @Override
    public void setSize(int width, int height) {
        screenHeight = height;
        screenWidth = width;
        layoutPending = true;
    }

    @Override
    public boolean paint(javax.microedition.widget.Graphics gc) {
        boolean clickable = false;
        if (visible) {
            javax.microedition.widget.Image icon = IconLoader.loadIconForced("menu.png");
            // Layout runs only once per setSize. For example, screenHeight 320 and an icon height
            // of 24 give top 284.
            if (layoutPending) {
                layoutPending = false;
                int h = icon.getHeight();
                int w = icon.getWidth();
                left = 30;
                top = screenHeight - h - 12;
                iconHeight = h;
                iconWidth = w;
            }
            // 36: anchored at bottom-left
            if (gc instanceof Effect) {
                // On Effect surfaces the icon is drawn between setAlpha(208) and setAlpha(255), so
                // the 255 call follows every such draw.
                ((Effect) gc).setAlpha(208);
                gc.ges8(icon, 9, screenHeight - 1, 36);
                ((Effect) gc).setAlpha(255);
            } else {
                gc.ges8(icon, 9, screenHeight - 1, 36);
            }
            // paint returns true only when the icon was drawn.
            clickable = true;
        }
        return clickable;

    }

    @Override
    public boolean handlePress(int x, int y) {
        // Pointer events are never consumed by this layer.
        return false;
    }

    @Override
    public boolean handleRelease(int x, int y) {
        return false;
    }
}
