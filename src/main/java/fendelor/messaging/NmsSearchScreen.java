/*
 * Lets the user enter the name to look up in the phone book. The name field starts with the
 * owner's last query. The search command stores the typed text back into the owner's query and
 * starts the owner's search. Any other command runs the owner's callback.
 */
package fendelor.messaging;

import javax.microedition.widget.Command;
import javax.microedition.widget.Form;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.TextFieldItem;

import fendelor.lang.Messages;

/**
 * Asks for the name to look up in the phone book and runs the address search with it.
 */
class NmsSearchScreen extends Form implements qkk
{
  private static final Command cmdSearch = new Command(Messages.search, 4, 1);
  private static final Command cmdBack = new Command(Messages.back, 2, 2);

  final NmsAddressSearch owner;
  final TextFieldItem queryField;

  NmsSearchScreen(NmsAddressSearch owner)
  {
    super(Messages.search);
    this.owner = owner;
    // A null query shows as an empty field, so a repeated search keeps its earlier text.
    queryField = new TextFieldItem(Messages.name, owner.query == null ? "" : owner.query, 64, 0);
    ilgi(queryField);
    ges8(cmdSearch);
    ges8(cmdBack);
    ges8((qkk) this);
  }

  @Override
  public void ges8(Command action, Screen source)
  {
    if (action == cmdSearch)
    {
      owner.query = queryField.ot3q();
      owner.performSearch();
    }
    else if (owner.callback != null)
    {
      owner.callback.execute();
    }
  }
}
