/*
 * Command whose ges8 raises the shared static ModeSwitch.mode by one, capped at 2 (0, 1, 2, 2),
 * and always reports the result to its owner.
 */
package onyx.ui.view;

import javax.microedition.midlet.MIDlet;

class CountingCommand extends javax.microedition.widget.hvnq
  {
  final ModeSwitch owner;

  CountingCommand(ModeSwitch owner, String icon, String text)
    {
    super(icon, text);
    this.owner=owner;
    }

  @Override
  public void ges8()
    {
    MIDlet.bibe();
    if(ModeSwitch.mode<2)
      ModeSwitch.mode++;
    owner.onModeChanged(ModeSwitch.mode);
    }
  }
