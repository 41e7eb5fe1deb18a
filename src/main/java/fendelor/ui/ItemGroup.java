/*
 * Makes a set of ImageItems act as a radio group. Each added item reports to this object through
 * onResult, and a true result clears the selection on every other item. Before that, the first
 * selected item in list order is remembered so that reset can select it again.
 */
package fendelor.ui;

import java.util.Iterator;
import fendelor.app.util.ObjectList;

/**
 * Keeps a group of selectable items so that only one of them stays selected.
 */
public class ItemGroup implements ResultListener
{
   private ImageItem selected;
   private ObjectList items = new ObjectList();
   
   public ItemGroup()
   {
   }
   
   public ItemGroup(ImageItem[] knobs)
   {
      for (ImageItem knob : knobs)
         addItem(knob);
   }
   
   public ImageItem addItem(ImageItem knob)
   {
      items.add(knob);
      knob.setListener(this);
      return knob;
   }
   
   public void select(ImageItem knob)
   {
      knob.setSelected(true, true);
   }
   
   @Override
   public void reset()
   {
      if (selected != null)
         selected.setSelected(true, true);
   }

   private ImageItem findSelected()
   {
      for (Iterator iterator = items.iterator(); iterator.hasNext();)
      {
         ImageItem knob = (ImageItem) iterator.next();
         if (knob.isSelected())
            return knob;
      }
      
      return null;
   }
   
   @Override
   public boolean onResult(InputTarget sender, boolean result)
   {
      // This is recorded before the other items are cleared, so it is the first item in list order
      // that reports itself selected when the callback runs.
      selected = findSelected();
      if (result)
      {
         for (ImageItem knob : (Iterable<ImageItem>) items)
         {
            // This is a reference check: only the sender keeps its state, and every other item is
            // set unselected.
            if (sender != knob)
               knob.setSelected(false, false);
         }
         return true;
      }
      
      // A false result leaves the other items untouched and is reported as not handled.
      return false;
   }
}
