/*
 * Handles commands from a priority item's options form and returns afterwards to the screen held
 * in previousScreen, which is taken when the listener is built. On the continue command it parses
 * the shared text field and stores a priority from 0 to 39. For any command it then refreshes the
 * owning list and redisplays the held screen.
 */
package fendelor.kce.settings;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.qkk;
import javax.microedition.widget.TextFieldItem;

import fendelor.ui.AppController;
import fendelor.ui.Dialogs;

class PriorityInputListener implements qkk
{
  final PriorityItem owner;
  final TextFieldItem textField;
  final PriorityItem item;
  Screen previousScreen;

  PriorityInputListener(PriorityItem owner, TextFieldItem textField,
                        PriorityItem item)
  {
    this.owner = owner;
    this.textField = textField;
    this.item = item;
    previousScreen = AppController.getDisplay().ges8();
  }

  @Override
  public void ges8(Command command, Screen source)
  {
    if (command == Dialogs.continueCommand)
    {
      // Text that cannot be parsed leaves -1, which is out of range, so the stored priority is kept.
      int value = -1;
      try
      {
        value = Integer.parseInt(textField.ot3q());
      }
      catch (Exception e)
      {
      }
      // Accepts 0 through 39, the four ranges of ten that buildMenu maps to output choices. A
      // value of 40 or a negative number is dropped without notice.
      if (0 <= value && 40 > value)
      {
        item.setValue(value);
      }
    }
    // Runs for every command, not only continue, so the list is redrawn through finishRefresh even
    // when nothing was stored.
    item.notifyParent();
    AppController.getDisplay().ges8(previousScreen);
  }
}
