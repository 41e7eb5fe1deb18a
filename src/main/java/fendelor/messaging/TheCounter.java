package fendelor.messaging;

import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.ItemListener;

/**
 * Item listener of the edit screen: a change of the type or pager choice rebuilds the form, so
 * the matching number field and page fields show.
 */
class TheCounter implements ItemListener
{
  final NmsEditScreen owner;

  TheCounter(NmsEditScreen owner)
  {
    this.owner = owner;
  }

  @Override
  public void ges8(DisplayItem target)
  {
    if ((target == owner.typeChoice) || (target == owner.pageEnableChoice) || (target == owner.resultChoice))
    {
      owner.refresh();
    }
  }
}
