package javax.microedition.widget;

import onyx.ui.view.ModeSwitch;

class ToolbarModeSwitch
    extends ModeSwitch
{
    final ToolbarPanel target;

    ToolbarModeSwitch(ToolbarPanel target) {
        this.target = target;
    }

    @Override
    public void onModeChanged(int i) {
        target.setViewMode(i);
    }
}
