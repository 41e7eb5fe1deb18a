package onyx.ui.view;

import javax.microedition.widget.z1hc;

/**
 * The state is the item's text; the cast fails for any other item type.
 */
class TextItemStateAccessor implements ItemStateAccessor
  {
  @Override
  public String readState(Object obj)
    {
    z1hc tse=(z1hc)obj;
    return tse.ot3q();
    }

  @Override
  public void writeState(Object obj, String text)
    {
    z1hc tse=(z1hc)obj;
    tse.ilgi(text);
    }
  }
