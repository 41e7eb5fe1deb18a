/*
 * Abstract push button with fixed bounds that draws a two-tone frame with centred text. A press
 * inside marks it pressed, which draws it 3 pixels right and down. A release inside while pressed
 * calls onClick, and any release clears the pressed state. The enabled flag is only stored and
 * reported through setVisible and isVisible, and setSize ignores its arguments.
 */
package fendelor.ui;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.uywz;

public abstract class SoftButton implements Component
{
   private int x;
   private int y;
   private int width;
   private int height;
   private String text;
   private boolean pressed;
   private boolean enabled = true;
   
   public SoftButton(String text, int x, int y, int width, int height)
   {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.text = text;
   }

   protected boolean contains(int x, int y)
   {
      // Edges are inclusive, so a 100-wide button at x 10 accepts x from 10 through 110.
      return this.x <= x && x <= this.x + width && this.y <= y && y <= this.y + height; 
   }

   public static void drawFrame(Graphics g, int x, int y, int width, int height)
   {
      // A quarter of the height, e.g. 10 for 40, used for the last two arguments of both fills and
      // as the strip height.
      int heightF3 = height/4;
      
      g.ges8(0x376c9d);
      g.y82u(x,  y, width, height/2 + heightF3, heightF3, heightF3);
      g.ges8(0x2d5982);
      g.y82u(x,  y + height/2, width, height/2, heightF3, heightF3);
      g.ghm7(x,  height/2 + y, width, heightF3);
   }
   
   public static void drawButton(Graphics g, int x, int y, int width, int height, String text)
   {
      drawFrame(g, x, y, width, height);
      g.ges8(0xffffff);
      g.ges8(AppController.fontRegularUnderline);
      // Top offset that centres the font vertically, e.g. (40 - 16)/2 = 12.
      int m = (height - AppController.fontRegularUnderline.ilgi())/2;
      g.ges8(text, x + width/2, y + m, 17);
   }
   
   @Override
   public boolean paint(Graphics g)
   {
      if (pressed)
         drawButton(g, x + 3, y + 3, width, height, text);
      else
         drawButton(g, x, y, width, height, text);
      
      return true;
   }

   @Override
   public void setSize(int x, int y)
   {
   }
   
   @Override
   public boolean handlePress(int x, int y)
   {
      if (contains(x, y))
      {
         GraphicsHelper.releaseCamera();
         pressed = true;
         return true;
      }
      
      return false;
   }
   
   @Override
   public boolean handleRelease(int x, int y)
   {
      // onClick needs a press that began inside and a release inside; it runs before pressed is
      // cleared.
      if (contains(x, y) && pressed)
      {
         GraphicsHelper.releaseCamera();
         onClick();
         pressed = false;
         return true;
      }
      
      // A release elsewhere cancels the press without clicking.
      pressed = false;
      return false;
   }

   @Override
   public void setVisible(boolean enabled)
   {
      this.enabled = enabled;
   }
   
   @Override
   public boolean isVisible()
   {
      return enabled;
   }
   
   public static uywz getFocusStyle()
   {
      return AppController.fontRegularUnderline;
   }
   
   protected abstract void onClick();
}
