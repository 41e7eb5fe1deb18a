/*
 * Forwards each mode index from the ModeSwitch to its target o78y through ges8(int).
 */
package javax.microedition.widget;

import onyx.ui.view.ModeSwitch;

class ToolbarModeSwitch
    extends ModeSwitch
{
    final o78y target;

    ToolbarModeSwitch(o78y target) {
        this.target = target;
    }

    @Override
    public void onModeChanged(int i) {
        target.ges8(i);
    }
}
