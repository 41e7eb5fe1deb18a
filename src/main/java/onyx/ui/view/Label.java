package onyx.ui.view;

import javax.microedition.widget.d0gp;
import javax.microedition.widget.e07c;
import javax.microedition.widget.hnu6;
import javax.microedition.widget.n5oz;

public class Label extends e07c implements d0gp
  {
  public Label(String text)
    {
    this("", text);
    }

  public Label(String containerText, String text)
    {
    super(containerText, text, 2);
    ges8(n5oz.b_);
    // Registers itself as the listener; the handler below ignores every command, so events are
    // swallowed.
    ges8((d0gp) this);
    }

  public void setText(String text)
    {
    ilgi(text);
    }

  @Override
  public void ges8(javax.microedition.widget.av5z command, hnu6 item)
    {
    // no action
    }
  }
