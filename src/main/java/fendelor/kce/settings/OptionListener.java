/*
 * Reacts to edits in a priority item's options form, but only when PropertyViewer.activateItem
 * does not claim the changed item. A change to the output choice writes a derived priority into
 * the shared text field. A change to the enlarge choice goes through the item's setSelected, which
 * stores and saves the flag.
 */
package fendelor.kce.settings;

import javax.microedition.widget.TypedItem;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.ItemListener;
import javax.microedition.widget.TextFieldItem;

import fendelor.ui.PropertyViewer;

class OptionListener implements ItemListener
{
  final PriorityItem parent;
  final TypedItem outputChoice;
  final TextFieldItem textField;
  final TypedItem enlargeChoice;
  final PriorityItem item;

  OptionListener(PriorityItem parent, TypedItem outputChoice,
                 TextFieldItem textField, TypedItem enlargeChoice,
                 PriorityItem item)
  {
    this.parent = parent;
    this.outputChoice = outputChoice;
    this.textField = textField;
    this.enlargeChoice = enlargeChoice;
    this.item = item;
  }

  @Override
  public void ges8(DisplayItem changed)
  {
    if (!PropertyViewer.activateItem(changed))
    {
      if (changed == outputChoice)
      {
        // Only the text field changes here; the priority itself is stored when
        // PriorityInputListener handles continue. For c_() = 4 and b_() = 0 the field shows (4 - 1
        // - 0) * 10 = 30, always a multiple of 10.
        int value = (outputChoice.c_() - 1 - outputChoice.b_()) * 10;
        textField.ilgi("" + value);
      }
      else if (changed == enlargeChoice)
      {
        item.setSelected(enlargeChoice.ilgi(0));
      }
    }
  }
}
