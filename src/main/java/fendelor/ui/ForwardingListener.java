/*
 * A cached painter whose rendering goes to the wrapped ListItem's paint, with the selection flag
 * and size passed along.
 */
package fendelor.ui;

import javax.microedition.widget.Graphics;

class ForwardingListener extends CachedPainter {

final ListItem listener;

    ForwardingListener(ListItem liitem, boolean sel){
        super(sel);
        listener=liitem;
    }

    @Override
    protected void renderImage(int w, int h, boolean sel, Graphics cg) {
        listener.paint(sel, w, h, cg);
    }

}
