/*
 * Keeps the map's hot-button commands and shows them in two bars, one left-aligned and one
 * right-aligned. find accepts each selectable node, applies any side saved under its sort order in
 * "prop.hotbuttonstate", and rebuilds both bars through clear. put changes a command's side and
 * rewrites the saved states. The saved states are parsed only in the constructor, so later writes
 * are read back only by the next instance.
 */
package app.map;

import fendelor.apps.commands.AbstractCommand;
import fendelor.apps.commands.MapNode;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.NodeStore;
import fendelor.apps.commands.SideVisibility;
import fendelor.ui.InputTarget;
import fendelor.ui.MenuBar;
import fendelor.ui.ListenerGroup;
import fendelor.ui.ImageItem;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import fendelor.app.util.ParamString;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.StringUtil;

public class HotButtonManager implements NodeStore
{
  private MenuBar secondaryLayer;
  private MenuBar primaryLayer;
  private ListenerGroup layers;
  /**
   * Maps a sort order, as text, to a side code; filled only in the constructor.
   */
  private ParamString visibilityStates = new ParamString();
  private ObjectList commands = new ObjectList();
  /**
   * Icon size of "e_wp.png"; imageWidth stays 0 until the first rebuild loads it.
   */
  private int imageWidth, imageHeight;

  
  public HotButtonManager(ListenerGroup l)
  {
    final String visStates = PropertyManager.getInstance().getString("prop.hotbuttonstate");
    if (!StringUtil.isEmpty(visStates))
      visibilityStates.parseIntOrHex(visStates);

    layers = l;
    primaryLayer = new SecondaryTileProvider(this, null, MenuBar.ALIGN_LEFT);
    secondaryLayer = new PrimaryTileProvider(this, null, MenuBar.ALIGN_RIGHT);
    
    layers.addListener(primaryLayer);
    layers.addListener(secondaryLayer);
    primaryLayer.setVisible(true);
    secondaryLayer.setVisible(true);
  }

  
  //------------------------------------------------------------
  // interface NodeStore
  //------------------------------------------------------------
  
  @Override
  public MapNode find(MapNode node)
  {
    // A non-selectable node is rejected by returning null, and nothing is stored.
    if (!node.getBounds().isSelectable())
    {
      // Command is disabled, ignore
      node = null;
    }
    else
    {
      if (node instanceof AbstractCommand)
      {
        final AbstractCommand cmd = (AbstractCommand) node;
        final String storedVisibility = (String) visibilityStates.get(String.valueOf(node.getBounds().getSortOrder()));
        
        if (storedVisibility != null)
        {
          // An unknown code (fromCode gives null) leaves the command's own action unchanged.
          final SideVisibility side = SideVisibility.fromCode(Integer.valueOf(storedVisibility).intValue());
          if (side != null)
            cmd.setAction(side);
        }
      }
      
      commands.add(node);
      // Every accepted node triggers a full rebuild and repaint.
      clear();
    }

    return node;
  }
  
  
  @Override
  public void clear()
  {
    // Rebuilds both bars from all stored commands, then refreshes the listeners and updates the
    // current map's main view.
    addButtonsToLayers(commands);
    layers.refreshListeners();
    MapRegistry.getCurrentMap().getMainView().update();
  }
  
  
  @Override
  public void put(MapNode node, SideVisibility side)
  {
    if (node instanceof AbstractCommand)
    {
      ((AbstractCommand) node).setAction(side);
      storeVisibilityStates();
    }
  }

  
  @Override
  public MapNode[] all()
  {
    return (MapNode[]) commands.toArray(new MapNode[commands.getSize()]);
  }
  
  
  //------------------------------------------------------------
  // String serialization
  //------------------------------------------------------------
  
  private void storeVisibilityStates()
  {
    try
    {
      final ParamString props = new ParamString();
      
      for (MapNode node : (Iterable<MapNode>) commands)
      {
        SideVisibility defaultVisibility = null;
        if (node instanceof AbstractCommand)
          defaultVisibility = ((AbstractCommand) node).getSavedAction();
          
        final SideVisibility side = node.getSide();
        // Only sides that differ from the command's saved action are written, so a default side
        // leaves no entry; e.g. sort order 5 moved to side code 2 stores key "5" with value "2".
        if (side != null && (side != defaultVisibility))
          props.put(String.valueOf(node.getBounds().getSortOrder()), String.valueOf(side.getCode()));
      }
      
      // The whole property is replaced, so entries for commands no longer in the list disappear.
      PropertyManager.getInstance().setString("prop.hotbuttonstate", props.toString());
    }
    catch (Exception e)
    {
      Logger.logException("#storeVisibilityStates()", e);
    }
  }
  
  

  //------------------------------------------------------------
  // add buttons to layers
  //------------------------------------------------------------

  private void addButtonsToLayers(ObjectList list)
  {
    final int count = list.getSize();

    // A width of 0 marks the icon size as unknown, so the icon is measured only once.
    if (imageWidth == 0)
    {
      imageWidth = IconLoader.loadIconForced("e_wp.png").getWidth();
      imageHeight = IconLoader.loadIconForced("e_wp.png").getHeight();
    }

    // Both bars are emptied first so that repeated rebuilds do not duplicate buttons.
    primaryLayer.reset();
    secondaryLayer.reset();
    
    for (int i = 0; i < count; i++)
    {
      final MapNode node = (MapNode) list.get(i);
      final SideVisibility side = node.getSide();
      
      if (side != SideVisibility.NOT_VISIBLE)
      {
        final ImageItem button = new LongPressMenuItem(this, node.getBounds().getSortOrder(), node.getBounds().getIconName(), null, true, node, node);
        
        // FIXME fixe groesse, flexibel?
        button.setMinSize(0, imageWidth);

        // LEFT goes to the left-aligned bar; every other visible side goes to the right-aligned
        // one.
        if (side == SideVisibility.LEFT)
          primaryLayer.addItem(button);
        else
          secondaryLayer.addItem(button);
      }
    }
  }
  


  //------------------------------------------------------------
  // execute a command
  //------------------------------------------------------------
  static int executeCommand(InputTarget t)
  {
    MapNode appCommand = null;
    try
    {
      Object o = t.getText();
      // A tag that is not a MapNode is logged with appCommand still null.
      if (!(o instanceof MapNode))
        throw new Exception("#Tag is not IAppCommand: " + o);

      appCommand = (MapNode) o;
      appCommand.execute(appCommand);
    }
    catch (Exception e)
    {
      Logger.logException2("#Executing command \"" + appCommand + "\" failed!", e);
    }
    
    // Returns 0 whether the command ran or failed; failures are only logged.
    return 0;
  }
}
