/*
 * Stores a TextFieldItem's state as the string from its ot3q and restores it through ilgi; other
 * types throw ClassCastException.
 */
package onyx.ui.view;

import javax.microedition.widget.TextFieldItem;

class TextItemStateAccessor implements ItemStateAccessor
  {
  @Override
  public String readState(Object obj)
    {
    TextFieldItem tse=(TextFieldItem)obj;
    return tse.ot3q();
    }

  @Override
  public void writeState(Object obj, String text)
    {
    TextFieldItem tse=(TextFieldItem)obj;
    tse.ilgi(text);
    }
  }
