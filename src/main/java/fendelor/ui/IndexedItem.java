package fendelor.ui;

import javax.microedition.widget.Command;

public class IndexedItem extends Command
{
   private int index;

   /**
    * Stores an int index alongside Command; the other three arguments go to super unchanged.
    */
   public IndexedItem(String text, int style, int type, int index)
   {
      super(text, style, type);
      this.index = index;
   }
}
