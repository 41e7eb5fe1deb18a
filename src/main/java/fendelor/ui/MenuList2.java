/*
 * Bottom-anchored menu layer: mainMenu is a list of icon entries drawn just above a two-slot
 * soft-key bar, and the commands given to addItem fill that bar. The first command labels the left
 * slot and the second the right. When there are more, or with reversedOrder and more than one, the
 * right slot shows moreLabel and opens subList with the commands the bar cannot hold. Input goes
 * to subList while inSubMenu is set, otherwise to the bar halves or mainMenu, and chosen commands
 * reach selectionListener.
 */
package fendelor.ui;

import java.util.Vector;
import javax.microedition.widget.Command;
import javax.microedition.widget.ProgressToast;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Graphics;
import javax.microedition.widget.uywz;
import javax.microedition.widget.Image;
import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import fendelor.app.util.Logger;
import fendelor.app.util.Region;

public class MenuList2 extends CanvasLayer implements KeyHandler, ConfigProvider
{
   /**
    * Latches true the first time the entries outgrow the view height, so checkOverflow recomputes
    * the item width only once.
    */
   private boolean overflowed;
   private boolean active;
   private MenuList subList;
   /**
    * With this set, subList holds every command from index 0 and the bar shows only moreLabel;
    * otherwise subList starts at command 1.
    */
   private boolean reversedOrder;
   private Command emptyItem;
   private qkk selectionListener;
   private MenuList mainMenu = new MenuList();
   private boolean inSubMenu = false;
   private boolean autoScroll = true;
   /**
    * Soft-key commands in insertion order; index 0 is the left slot.
    */
   private Vector items = new Vector();
   private uywz background = AppController.fontRegularStrike;
   /**
    * Touch areas for the two bar halves, recomputed on every paintBar so that they follow
    * scrollOffset.
    */
   private Region upButton = new Region(); 
   private Region downButton = new Region();
   /**
    * Vertical shift added to list and bar drawing; it is non-zero only while a slide-in runs.
    */
   protected int scrollOffset = 0;
   public boolean circular = true;
   /**
    * Set by setPage and read by computeViewHeight to cap the view height.
    */
   public int pageIndex = 0;
   
   public MenuList2(String title)
   {
      updateItemWidth();
      mainMenu.allowLabelWrap = true;
      mainMenu.setSelectListener(this);
      mainMenu.setHost(this);
      // The gap is one fiftieth of the longer side, e.g. 16 on an 800x480 layer.
      mainMenu.setDefaultGap((getHeight() > getWidth()) ? (getHeight()/50) : (getWidth()/50));
   }
   
   public void setActive(boolean active)
   {
      this.active = active;
      // dispatchCommand shows entry titles only while active is true.
      mainMenu.enabled = active;
   }
   
   public MenuList2()
   {
      this("");
   }

   public String getItemTitle(int position)
   {
      return mainMenu.getItemTitle(position);
   }
   
   public void setPopup(ProgressToast popup)
   {
      if (popup != null)
      {
         // Only whether popup is null matters: a centred ProgressAnimation a third of the layer
         // wide, capped at 200, is shown, so a 900-wide layer gets 200.
         int scrollWidth = getWidth()/3;
         if (scrollWidth > 200)
            scrollWidth = 200;
         
         AppController.getInstance().canvas.setContent(new ProgressAnimation(getWidth()/2, getHeight()/2, scrollWidth, false));
      }
      else
      {
         AppController.getInstance().canvas.clearPopup();
      }
   }
   

   
   public int addEntry(String title, Image icon)
   {
      mainMenu.addIconItem(icon, title, null);
      // Checking after each add lets the first entry that overflows the view trigger the width
      // update.
      if (autoScroll)
         checkOverflow();

      return mainMenu.countVisibleItems();
   }

   public int getCount()
   {
      return mainMenu.countVisibleItems();
   }
   
   public void selectPosition(int index)
   {
      // Selection goes through the key path; positionFor converts the index into the value
      // handleKey takes.
      mainMenu.handleKey(mainMenu.positionFor(index));
   }
   
   public void clear()
   {
      mainMenu.clearItems();
   }
   
   /**
    * Drops the entry at the given position; the entries after it move up one.
    */
   public void removeItem(int index)
   {
      mainMenu.removeItem(mainMenu.getVisibleItem(index));
      // Relayout is needed so the following entries are repositioned before the next paint.
      mainMenu.relayout();
   }
   
   public void addItem(Command item)
   {
      items.addElement(item);
      int count = items.size();
      // Two commands fit the bar, so subList is created at the third; with reversedOrder it is
      // created at the second, since every command then lives in the sub menu.
      if (count > 2 || (count > 1 && reversedOrder))
      {
         if (subList == null)
         {
            subList = new MenuList();
            subList.setHost(this);
            subList.setDefaultGap((getHeight() > getWidth()) ? (getHeight()/50) : (getWidth()/50));
            subList.setSelectListener(this);
            Command other;
            // The seed is the command the bar stops showing: command 1, which moves from the right
            // slot into the list, or command 0 when reversed.
            if (reversedOrder)
               other = (Command) items.elementAt(0);
            else
               other = (Command) items.elementAt(1);
            // The seed is skipped when it is the command being added, because that one is added
            // just below.
            if (other != item)
               if (other instanceof MenuCommand)
                  subList.addIconItem(((MenuCommand)other).menu, other.ghm7(), null);
               else
                  subList.addIconItem(null, other.ghm7(), null);
         }
         // A MenuCommand contributes its menu as the row icon; other commands get no icon.
         if (item instanceof MenuCommand)
            subList.addIconItem(((MenuCommand)item).menu, item.ghm7(), null);
         else
            subList.addIconItem(null, item.ghm7(), null);
         subList.relayout();
      }
   }
   
   public void setEmptyItem(Command item)
   {
      emptyItem = item;
   }
   
   public void setSelectionListener(qkk listener)
   {
      selectionListener = listener;
   }   
   
   public int getSelectedIndex()
   {
      return mainMenu.getSelectedIndex();
   }
   
   /**
    * Derives the page index from the given offset and the minimum item height.
    */
   public void setPage(int refPage){
      // A zero minimum height leaves pageIndex unchanged instead of looping forever.
      int i = ListItem.getMinItemHeight();
      if( i!=0 ) {
         pageIndex = 0;
         // The loop stops at the first multiple of i not below refPage, and the decrement steps
         // back one: with i 40, refPage 100 gives 2, refPage 80 gives 1, and refPage 0 or less
         // gives -1.
         while( refPage>(pageIndex*i) ) {
            pageIndex++;
         }
         pageIndex--;
      }
   }
   
   private int computeViewHeight()
   {
      mainMenu.relayout();
      // This is the room above the bar minus 30 pixels, e.g. 800 high with a 35-pixel row gives
      // 735.
      int computedHeight = getHeight() - getRowHeight() - 30;
      if (pageIndex > 0) {
         // Limit the view to the selected page when it fits
         int refHeight=mainMenu.getItemOffset(0)*pageIndex;
         // For example, an item offset of 60 on page 2 gives 120, which is used because it is
         // positive and below 735; a larger product keeps the full height.
         if (refHeight > 0 && refHeight < computedHeight) {
             computedHeight = refHeight;
         }
      }
      mainMenu.scrollBy(computedHeight);
      return computedHeight;
   }

   private void checkOverflow()
   {
      int viewHeight = computeViewHeight();
      if (!overflowed && mainMenu.getContentHeight() > viewHeight)
      {
         updateItemWidth();
         mainMenu.relayout();
         overflowed = true;
      }
   }

   @Override
   public void flushGraphics()
   {
      // An active layer is flushed without starting a slide.
      boolean refresh = isActiveInLayer();
      boolean wasAnimated = false;
      // Checks whether the canvas already runs an animation for this list height, so a running
      // slide is not restarted.
      if (circular && layer.getContent() instanceof Animation2)
         wasAnimated = ((Animation2)layer.getContent()).isHandled(getListHeight());

      super.flushGraphics();
      
      // Cleared after the flush; animateScroll(true) sets it back to the full list height as the
      // slide's start.
      scrollOffset = 0;
      
      if (!refresh && circular && !wasAnimated)
         animateScroll(true);
   }

   @Override
   public void setStyle(uywz appearance)
   {
      this.background = appearance;
   }
   
   @Override
   public uywz getStyle()
   {
      return background;
   }

   public void clearAll()
   {
      mainMenu.reset();
      setPopup(null);
      super.clearClip();
   }
   
   public void resetMenu()
   {
      mainMenu.reset();
   }
   
   private void updateItemWidth()
   {
      // One sixth of the width with a floor of 17, so 480 gives 80 and 60 gives 17;
      // mainMenu.defaultGroup gets the rest, 400 or 43.
      int width = getWidth()/6;
      if (width < 2 + 4 + 1 + 10)
         width = 2 + 4 + 1 + 10;
      
      mainMenu.defaultGroup = getWidth() - width; 
   }
   
   protected void paintMenu(Graphics g)
   {
      int height = getHeight();
      // The list is bottom-anchored: height 800 and list height 300 put y at 499, drawn from 483
      // after the 16-pixel margin, and scrollOffset pushes it down during a slide.
      int y = scrollOffset + height - getListHeight() - 1;
      int margin = height/50;
      mainMenu.paint(margin, y - margin, g);
   }
   
   @Override
   public void paintContent(Graphics g)
   {
      try
      {
      String ltext = null;
      String rtext = null;
      
      if (inSubMenu)
      {
         int height = getHeight();
         int margin = height/50; 
         // subList is bottom-aligned above the bar, using its getContentWidth value as its
         // vertical extent, as getListHeight does for mainMenu.
         int y = height - getRowHeight() - subList.getContentWidth() - margin;
         subList.paint(margin, y, g);
      }
      else
      {
         paintMenu(g);
      }
      
      int count = items.size();
      
      // Reversed order with two or more commands puts only moreLabel on the right; otherwise
      // command 0 labels the left, and the right shows command 1 for exactly two, emptyItem for
      // one, or moreLabel beyond two.
      if (reversedOrder && count > 1)
      {
         rtext = Messages.moreLabel;
      }
      else
      {
         if (items.size() > 0)
         {
            ltext = ((Command)items.elementAt(0)).ghm7();
         }
 
         if (items.size() == 2)
         {
            rtext = ((Command)items.elementAt(1)).ghm7();
         }
         else if (items.size() == 1 && emptyItem != null)
         {
            rtext = emptyItem.ghm7();
         }
         else if (items.size() > 2)
         {
            rtext = Messages.moreLabel;
         }
   
      }
         
      // width - 10 leaves 5 pixels on each side of the bar.
      paintBar(g, ltext, rtext, getWidth() - 10);
      }
      catch(Exception e)
      {
         // Any exception while painting is logged rather than thrown out of the paint call, so the
         // frame may stay partly drawn.
         Logger.logException("WMList", e);
      }
   }

   public static int getRowHeight()
   {
      return AppController.fontBoldUnderline.ilgi() + 15;
   }
   
   private void paintBar(Graphics g, String ltext, String rtext, int width)
   {
      int height = getRowHeight();
      // The drawn bar is 5 pixels shorter than getRowHeight, while the touch regions use the full
      // row height.
      int baseHeight = AppController.fontBoldUnderline.ilgi() + 10;

      g.ges8(0xffffff);
      // The bar top follows scrollOffset, so the bar slides together with the list.
      int y = scrollOffset + (getHeight()) - height;

      // Paint menu backgrounds
      if (AppController.reversedOrder)
      {
         GraphicsHelper.fillBackground(g, 0xc0e0e0e0);
      }
      g.y82u(5,y,width,baseHeight,10,10);
      g.ges8(0xE0E0E0);
      g.ilgi(5,y,width,baseHeight,10,10);
      

      
      g.ges8(AppController.layoutSeedA);
      g.ges8(AppController.fontBoldUnderline);
              
      if (ltext != null)
          g.ges8(ltext, 15, y + 7, 20);
      if (rtext != null)
         g.ges8(rtext, width + 5 - 10, y + 7, 24);

      // Each half of the bar is a touch target; isVisibleAt turns them into keys -6 and -7.
      upButton.setBounds(5, y, width/2, height);
      // With width 470 the left half spans 5 to 240 and the right half 240 to 475.
      downButton.setBounds(width/2 + 5, y, width/2, height);
   }  
   
   @Override
   public boolean dispatchCommand(boolean execute, Object sender, int reason)
   {
      boolean consume = true;
      if (execute)
      {
         // Executing from the sub menu closes it and maps the sub row back to a command: the same
         // index when reversed, plus one otherwise, since row 0 then holds command 1.
         if (inSubMenu)
         {
            inSubMenu = false;
            if (reversedOrder)
               selectIndex(subList.getSelectedIndex());
            else
               selectIndex(subList.getSelectedIndex()+1);
         }
         else
         {
            // Outside the sub menu, execute fires emptyItem.
            selectItem(emptyItem);
         }
      }
      else
      {
         if (!inSubMenu && active)
         {
            // A non-execute dispatch treats reason as an entry position and shows that entry's
            // title, then returns false so the event is not consumed.
            MapRegistry.getCurrentMap().getMainView().showText(getItemTitle(reason), 1);
         }
         consume = false;
      }
      return consume;
   }
   
   protected void selectItem(Command item)
   {
      if (selectionListener != null)
      {
         // Nothing is sent when no listener is set; releaseCamera runs before the listener is
         // told.
         GraphicsHelper.releaseCamera();
         selectionListener.ges8(item, null);
      }
   }

   protected boolean selectIndex(int index)
   {
      // Out-of-range indices return false so callers can fall back, e.g. selectIndex(1) with one
      // command.
      if (items.size() <= index)
         return false;
      
      selectItem((Command) items.elementAt(index));
      return true;
   }

   @Override
   public boolean isPixelInside(int x, int y)
   {
      // On touch-down, the sub menu always passes it to subList; on the main view, a touch outside
      // mainMenu and both bar halves closes the menu through clearAll.
      if (inSubMenu)
      {
         subList.handleTouchDown(x, y);
      }
      else if (!mainMenu.handleTouchDown(x, y) && !upButton.contains(x, y) && !downButton.contains(x, y))
      {
         clearAll();
         return true;
      }

      repaint();
      return true;
   }

   @Override
   public boolean hasFlag(int type)
   {
      // Like setClip, isRectVisible and isRectInside below, this answers true for any argument.
      return true;
   }
   
   @Override
   public boolean setClip(int x1, int y1, int x2, int y2)
   {      
      return true;
   }

   @Override
   public boolean isRectVisible(int x1, int y1, int x2, int y2)
   {      
      return true;
   }

   @Override
   public boolean isRectInside(int x1, int y1, int x2, int y2)
   {      
      return true;
   }
   
   @Override
   public boolean setClipOrigin(int x, int y)
   {
      // Drags always repaint in the sub menu, but on the main list only when handleTouchDrag
      // returns true.
      if (inSubMenu)
      {
         subList.handleTouchDrag(x, y);
         repaint();
      }
      else
      {
         if (mainMenu.handleTouchDrag(x, y))
            repaint();
      }
      
      return true;
   }

   @Override
   public boolean isVisibleAt(int x, int y)
   {
      if (inSubMenu)
      {
         // A pointer event that subList does not take closes the sub menu.
         if (!subList.handlePointerDown(x, y))
         {
            inSubMenu = false;
         }
      }
      else if (upButton.contains(x, y))
      {
         isPointClipped(-6);
      }
      else if (downButton.contains(x, y))
      {
         isPointClipped(-7);
      }
      else
      {
         // Other pointer events go to mainMenu together with the stored pointer values.
         mainMenu.handlePress(x, y, getPointerXValue(), getPointerYValue());
      }

      repaint();
      return true;
   }
   
   @Override
   public boolean isPointClipped(int type)
   {
      if (inSubMenu)
      {
         // In the sub menu either soft key just closes it; other keys move within subList after
         // getItem maps them.
         if (type == -6 || type == -7)
         {
            inSubMenu = false;
         }
         else
         {
            subList.handleKey(getItem(type));
         }
         repaint();
      }
      else
      {
         // -6 fires command 0; -7 also does when there is only one command, and then it still
         // falls into the branch below.
         if (type == -6 || (items.size() == 1 && type == -7))
         {
            selectIndex(0);
         }
         
         // With a sub menu, -7 opens it; without one it fires command 1, and with no command 1 key
         // 8 goes to mainMenu. With one command, -7 fires command 0, selectIndex(1) fails and key
         // 8 follows.
         if (type == -7)
         {
            if (subList != null)
            {
               inSubMenu = true;
            }
            else
            {
               if (!selectIndex(1))
               {
                  mainMenu.handleKey(8);
               }
            }
         }
         else
            mainMenu.handleKey(getItem(type));

         repaint();
      }

      return true;
   }
   
   protected int getListHeight()
   {
      // The full height taken by list and bar, used both as the slide distance and as the paint
      // offset.
      return mainMenu.getContentWidth() + getRowHeight();
   }
   
   private void animateScroll(boolean show)
   {
      int listHeight = getListHeight();
      int end;
      if (show)
      {
         // Show starts shifted down by the full list height and moves to 0; hide runs from the
         // current offset to the list height.
         scrollOffset = listHeight;
         end = 0;
      }
      else
      {
         end = listHeight;
      }

      int start = scrollOffset;
      ValueInterpolator interpolator = new ValueInterpolator(start, end);
      // Two time units per pixel, e.g. a 300-pixel list slides for 600.
      int duration = 2 * Math.abs(start - end);
      
      int height = getHeight();
      // The animated area starts two scrollbar widths above the list top and reaches the bottom of
      // the canvas.
      int headStart = height - listHeight - mainMenu.getScrollbarWidth() * 2;
      int headWidth = getWidth();
      int headHeight = AppController.getInstance().getCanvasHeight() - headStart;
      boolean log = !AppController.getInstance().canvas.isReady();
      Animation2 animation;
      animation = new AnimatedSegment(this, 0, headStart, headWidth, headHeight, 15, duration, 2, true, log, interpolator, this);
      animation.smoothing = false;
      AppController.getInstance().canvas.setContent(animation);
   }
   
   /**
    * True while a show animation moves the list, which is then drawn shifted.
    */
   public boolean isAnimating()
   {
      return scrollOffset != 0;
   }

   @Override
   public String toString()
   {
      return "WmList";
   }

}
