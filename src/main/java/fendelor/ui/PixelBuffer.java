/*
 * Fills a rectangle with a translucent colour along one of three paths that draw chooses. When
 * filled is set, the rectangle goes to a single ghm7 call. When the static useBuffer is on, the
 * rectangle is covered by buffered pixel strips or by gradient edge images around a middle band.
 * Otherwise a plain ghm7 call is used again. fillBuffer and buildGradient share the pixel array,
 * which is reallocated whenever the needed length changes.
 */
package fendelor.ui;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;

import fendelor.apps.commands.DeviceInfo;

/**
 * Fills a rectangle with a translucent colour, either as strips of buffered pixel rows
 * or, in tiled mode, with gradient images at the top and bottom edge.
 * <pre>
 * Example:
 * in constructor:
 *    buffer = new PixelBuffer(0, 0, 240, 280, false);
 *
 * in draw function:
 *    buffer.draw(g, _x, _y, _width, _height);
 * </pre>
 */
public class PixelBuffer {

  /**
   * Static, so setUseBuffer switches buffered drawing for every instance at once.
   */
  private static boolean useBuffer = true;
  public static void setUseBuffer(boolean value) {
    useBuffer = value;
  }
   
  /**
   * Height of one strip in rows; the gradient images are twice this, 16 rows.
   */
  private static int bufferRows = 8;

  private int[] pixels;
  private Image shadedImage;
  private Image rawImage;

  private boolean filled;
  private int originX;
  private int originY;
  private int width;
  private int height;
  private int color = 0xD0FFFFFF;
  private boolean tiled;
  public void setColor(int color) {
    this.color = color;
  }
  
  
  private void fillBuffer(int srcColor, int width, int height) {
    if (pixels == null || pixels.length != width*bufferRows) {
      pixels = new int[width*bufferRows];
    }
    // Filling is skipped when the first element already holds the colour, so an unchanged colour
    // and width cost no work per draw.
    if (width != 0 && srcColor != pixels[0])
    {
     for (int i=0; i<pixels.length; i++) {
      pixels[i] = srcColor;
     }     
    }
  }

  private void buildGradient(int srcColor, int width, int height) {
    if (pixels == null || pixels.length != width*bufferRows*2) {
      pixels = new int[width*bufferRows*2];
    }
    if (srcColor != pixels[0]) {
     for (int i=0; i<bufferRows; i++) {
      for (int j=0; j<width; j++) {
        pixels[i*width + j] = srcColor;
      }
     } 
     // a is one eighth of the missing alpha: for 0xD0FFFFFF it is 0x2F000000 >>> 3 = 0x05E00000,
     // so rows i = 1 and i = 7 get alpha 0xD5 and 0xF9.
     int a = (0xFF000000-(srcColor&0xFF000000))>>>3;
     int rowIndex = bufferRows;
     for (int i=0; i<bufferRows; i++)
     {
       int gradientColor = srcColor + ((i*a)&0xFF000000);
       for (int j=0; j<width; j++) {
        pixels[rowIndex*width + j] = gradientColor;
      } 
      rowIndex++;     
     } 
     
    
     rawImage = Image.ges8(pixels, width, bufferRows*2, true);     
     // transform 3: the same gradient rotated by 180 degrees for the bottom edge
     shadedImage = Image.ges8(rawImage, 0, 0, width, bufferRows*2, 3);     
    }
  }
  
  public PixelBuffer(boolean tiled) {
    this.tiled = tiled;
  }

  public PixelBuffer(boolean tiled, boolean _filled) {
    this.tiled = tiled;
    this.filled = _filled;
  }

  
  
  public PixelBuffer(int x, int y, int width, int height, boolean drawImageMode) {
    this(drawImageMode);
    // When DeviceInfo reports flag 64, this instance always takes the filled path.
    if (DeviceInfo.getInstance()
        .hasFlag(64))
    {
      filled = true;
    }
    originX = x;
    originY = y;
    this.width = width;
    this.height = height;
  }

  public void draw(Graphics g, int x, int y, int w, int h) {

    int oldColor = g.h1xp();
    if (filled) {
      GraphicsHelper.setColor(g, color);
      g.ghm7(x, y, w, h);
    } else if (useBuffer) {
      
      g.ges8((color & 0x00FFFFFF));
      // A rectangle that starts above the top draws only its visible part from row 0: y = -10 and
      // h = 30 leave 20 rows.
      if (y < 0) {
        int visibleHeight = h + y;
        if (visibleHeight > 0) {
          g.ges8((color & 0x00FFFFFF));
          g.ghm7(x, 0, w, visibleHeight);
        }        
        g.ges8(oldColor);
        return;
      }
      
      int rows = h / bufferRows;

      // Gradient edges need more than four strips, so h of at least 40. For h = 50, the top image
      // covers 16 rows, the middle band 18 rows from y + 16, and the bottom image starts at y +
      // 34.
      if (tiled && rows > 4) {
        
        buildGradient(color, w, h);
        
        // anchor 20: top left
        g.ges8(rawImage, x, y, 20);
        
        int edge = bufferRows*2;
        g.ghm7(x, y + edge, w, h - 2*edge);
        
        g.ges8(shadedImage, x, y + h - edge, 20);
      
      } else {
      
        // The alpha is masked to its top two bits, so 0xD0FFFFFF becomes 0xC0FFFFFF.
        fillBuffer(color&0xC0FFFFFF, w, h);
        int i;
        for (i = 0; i<rows; i++) {
          g.ges8(pixels, 0, w, x, y+i*bufferRows, w, bufferRows, true);          
        }
        // For h = 50, the loop draws six strips from y to y + 40, and then the two remaining rows
        // at y + 48.
        int remainderRows = h%bufferRows;
        if (remainderRows != 0) {
          g.ges8(pixels, 0, w, x, y+i*bufferRows, w, remainderRows, true);
        }            
      }
    } else {
      pixels = null;
     g.ges8((color & 0x00FFFFFF));
      g.ghm7(x, y, w, h);
    }
    // The colour read by h1xp is passed back to ges8 here and before the early return, so every
    // path ends with it.
    g.ges8(oldColor);
  }
}
