package fendelor.messaging;

import javax.microedition.widget.Command;
import javax.microedition.widget.n5oz;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.nms.NmsScreen;
import fendelor.ui.AppController;
import fendelor.app.util.TaskExecutor;

/**
 * List of NMS templates and messages. Choosing one opens the edit screen with it, "new" opens an
 * empty one at the screen's position; NmsListLoader fills the list in the background.
 */
public class NmsListScreen extends NmsScreen implements qkk
{
  /** Mode showing templates and messages. */
  static final int ALL = 36863;

  public static NmsListScreen destinationItem;

  private static final Command cmdSelect = n5oz.b_;
  private static final Command cmdNew = new Command(Messages.newNms, 8, 1);
  private static final Command cmdBack = AppController.defaultStyle;

  Nms[] nmsList;
  boolean loading;
  /** The message opened in the edit screen, null for a new one. */
  Nms selection;
  GeoPoint location;
  int mode = ALL;
  NmsEditScreen editor;
  private Screen previous;
  private int count;

  private NmsListScreen()
  {
    super(Messages.nmsTitle, 3);
    setSelectCommand(cmdSelect);
    addCommand(cmdNew);
    addCommand(cmdBack);
    setCommandListener(this);
  }

  /** The list screen, or null while it was never opened. */
  public static NmsListScreen getInstance()
  {
    return destinationItem;
  }

  public static NmsListScreen open()
  {
    if (destinationItem == null)
    {
      destinationItem = new NmsListScreen();
    }
    return destinationItem;
  }

  @Override
  public void show()
  {
    Screen current = AppController.getInstance().getCurrent();
    if (current != this && !(current instanceof NmsEditScreen))
    {
      previous = current;
    }
    setMode(ALL, true, null);
  }

  @Override
  public void setLocation(GeoPoint g)
  {
    location = g;
  }

  @Override
  public int append(onyx.ui.view.ItemDescriptor item)
  {
    count++;
    return super.append(item);
  }

  public int size()
  {
    return count;
  }

  public void setSelected(int index, boolean selected)
  {
    ges8(index, selected);
  }

  String formatDetail(String detail)
  {
    return "(" + detail + ")";
  }

  /** Switches the list to a kind (256: templates only) and loads it; editor is the screen asking. */
  public void setMode(int mode, boolean reload, NmsEditScreen editor)
  {
    this.editor = editor;
    refresh(mode, reload);
  }

  public void reload()
  {
    refresh(mode, true);
  }

  /** Shows the list again as it is. */
  public void reopen()
  {
    AppController.getDisplay().setCurrent(this);
  }

  public void refresh(int mode, boolean reload)
  {
    this.mode = mode;
    loading = true;
    y82u();
    count = 0;
    TaskExecutor.execute(new NmsListLoader(this, reload, mode));
  }

  @Override
  public void ges8(Command action, Screen source)
  {
    if (loading)
    {
      return;
    }
    if (action == cmdBack)
    {
      if (editor != null)
      {
        // back to the edit screen that asked for the list
        NmsEditScreen e = editor;
        editor = null;
        e.update();
      }
      else if (previous != null)
      {
        AppController.getDisplay().setCurrent(previous);
      }
      return;
    }
    selection = null;
    int index = b_();
    if (action != cmdNew && nmsList != null && index >= 0 && index < nmsList.length)
    {
      selection = nmsList[index];
    }
    if ((editor != null) && (selection != null))
    {
      // a template chosen for the edit screen's position
      NmsEditScreen e = editor;
      editor = null;
      e.fill(selection);
      return;
    }
    NmsEditScreen e = NmsEditScreen.open(new NmsCloseAction(this), location);
    if (selection != null)
    {
      if (selection.isMarked())
      {
        // a received message counts as read once opened
        selection.flags &= ~Nms.MARKED;
        Nms.save();
      }
      e.fill(selection);
    }
    else
    {
      e.update();
    }
  }
}
