/*
 * A TextButton used as a label: it passes itself to the inherited ges8 as a SelectionListener with
 * an empty callback, and setText forwards to the inherited ilgi.
 */
package onyx.ui.view;

import javax.microedition.widget.SelectionListener;
import javax.microedition.widget.TextButton;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.n5oz;

public class Label extends TextButton implements SelectionListener
  {
  public Label(String text)
    {
    this("", text);
    }

  public Label(String containerText, String text)
    {
    super(containerText, text, 2);
    ges8(n5oz.b_);
    // The cast picks the SelectionListener overload of ges8.
    ges8((SelectionListener) this);
    }

  public void setText(String text)
    {
    ilgi(text);
    }

  @Override
  public void ges8(javax.microedition.widget.Command command, DisplayItem item)
    {
    // no action
    }
  }
