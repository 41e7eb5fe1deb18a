/*
 * A WidgetPanel whose open() shows, through the current Activity, the context menu for the y82u
 * view of its owner's zla8 cast to n5oz; the context must be an Activity.
 */
package javax.microedition.widget;

import android.app.Activity;

import javax.microedition.midlet.MIDlet;

import onyx.ui.view.WidgetPanel;

class odcb extends WidgetPanel {

    final n5oz ges8;
    
    odcb(n5oz self, String string, boolean b, boolean b1, String string1) {
        super(string, b, b1, string1);
        ges8 = self;
    }

    @Override
    public void open() {
        ((Activity)MIDlet.ges8()).openContextMenu(((n5oz) ges8.zla8).y82u);
    }

}
