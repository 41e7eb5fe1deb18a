package fendelor.ui;

import fendelor.apps.commands.AbstractCommand;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.MapNode;
import fendelor.apps.commands.Receiver;
import fendelor.apps.commands.SideVisibility;

/**
 * Command of a {@link PropertyViewer} that passes a fixed parameter to a receiver when executed.
 */

class CallbackTask extends AbstractCommand
{
  final PropertyViewer owner;
  final Receiver target;
  final Object param;  
  
  /**
   * The parameter is fixed at construction, so every execution passes the same object.
   */
  CallbackTask(PropertyViewer _owner, CommandGroup type, SideVisibility visibility, Receiver target, Object param) {
    super(type, visibility);

    owner = _owner;
    this.target = target;
    this.param = param;
  }

  /**
   * The parent node is ignored, and execution always returns null.
   */
  @Override
  public Object execute(final MapNode parent) {
    target.accept(param);
    return null;
  }
  
}
