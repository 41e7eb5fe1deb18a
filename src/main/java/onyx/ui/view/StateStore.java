/*
 * Saves and restores the state of a list of UI items as one '@'-joined string in PropertyManager,
 * under a property name chosen by the caller. Each item's string comes from an ItemStateAccessor
 * picked by the item's type. Loading and storing log exceptions instead of throwing them.
 */
package onyx.ui.view;

import javax.microedition.widget.TextFieldItem;

import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.StringUtil;

public class StateStore
  {
  /**
   * LoadState.
   *
   * @param objects Object[]
   */
  public static void loadState2(String propName, Object[] objects)
    {
    try
      {
      String sval=PropertyManager.getInstance().getString(propName);

      // An absent or empty property leaves all items as they are.
      if(sval!=null && sval.length()>0)
        deserializeState(objects, sval);
      }
    catch(Exception e)
      {
      Logger.logException("#loadState("+propName+")", e);
      }
    }

  /**
   * StoreState.
   *
   */
  public static void storeState2(String propName, Object[] objects)
    {
    try
      {
      String sval=serializeState(objects);
      Logger.writeLine("storeState: "+sval);
      PropertyManager.getInstance().setString(propName, sval);
      }
    catch(Exception e)
      {
      Logger.logException("#storeState("+propName+")", e);
      }
    }

  /**
   * SerializeState.
   *
   * @param objects Object[]
   * @return String
   */
  public static String serializeState(Object[] objects)
    {
    StringBuffer sb=new StringBuffer();

    for(int i=0; i<objects.length; i++)
      {
      if(sb.length()>0)
        sb.append('@');
      // Items reading "1" and "abc" produce "1@abc"; order follows the array, so loading needs the
      // same items in the same order.
      sb.append(accessorFor(objects[i]).readState(objects[i]));
      }

    return sb.toString();
    }

  /**
   * DeserializeState.
   *
   * @param objects Object[]
   * @param state String
   */
  public static void deserializeState(Object[] objects, String state)
    {
    String[] parms=StringUtil.split(state, '@', objects.length);

    for(int i=0; i<parms.length; i++)
      {
      // Parts beyond the item count are ignored, and items beyond the part count keep their state.
      if(i<objects.length)
        accessorFor(objects[i]).writeState(objects[i], parms[i]);
      }
    }

  private static ItemStateAccessor accessorFor(Object obj)
    {
    ItemStateAccessor mngr;

    // A fresh accessor is made per call; any other type throws, which loadState2 and storeState2
    // catch and log.
    if(obj instanceof javax.microedition.widget.TypedItem)
      mngr=new ChoiceAdapter();
    else if(obj instanceof TextFieldItem)
      mngr=new TextItemStateAccessor();
    else
      throw new RuntimeException("#Could not create IItemStateManager for \""+obj.getClass().getName()+"\"!");

    return mngr;
    }
  }
