package fendelor.ui;

import javax.microedition.widget.av5z;

public class IndexedItem extends av5z
{
   private int index;

   /**
    * Stores an int index alongside av5z; the other three arguments go to super unchanged.
    */
   public IndexedItem(String text, int style, int type, int index)
   {
      super(text, style, type);
      this.index = index;
   }
}
