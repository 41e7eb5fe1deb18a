/*
 * Wraps an off-screen image and its graphics, and records which colours were drawn with partial
 * alpha so that toImage can restore that alpha afterwards. Drawing calls go straight to the
 * graphics when direct is set or the last setColor left alphaBase at 0xFF000000. Otherwise the
 * method reads one pixel row before and after drawing, takes the first changed pixel's RGB and
 * records it with alphaBase. toImage then rewrites every pixel whose RGB matches a recorded colour
 * and builds a new image from the result. The static helpers draw images either through a
 * ViewHolder's replacement or as a greyscale rendering.
 */
package fendelor.ui;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;

import onyx.ui.view.Effect;
import onyx.ui.view.ViewHolder;

/**
 * A helper class that handles images that support transparency.
 */
public class PaletteCanvas {
  /**
   * Number of colours recorded by addColor; both addColor and toImage scan this many entries.
   */
  private int   colorCount;
  private int[] colors = new int[6];
  private int  alphaBase = 0xFF000000;
  private Image   image;
  private Graphics graphics;
  public Graphics getGraphics() {
    return graphics;
  }
  private Effect surface;
  private boolean direct = false;
  
  public PaletteCanvas(int width, int height) {
    image = Image.ges8(width, height);
    graphics = image.ghm7();
    if (graphics instanceof Effect) {
      surface = (Effect) graphics;
      // When the graphics is an Effect whose isRunning returns true, every draw call skips the row
      // comparison, and toImage returns the image as it is.
      direct = surface.isRunning();
    }
  }
  
  public void clear() {
    // applyColor leaves alphaBase alone, so clear takes whichever path the last setColor chose; a
    // canvas that was never given a colour takes the direct path.
    this.applyColor(0x01000000);
    drawRect(0, 0, image.getWidth(), image.getHeight());
  }
  
  public void setColor(int color) {
    graphics.ges8(color);
    // The alpha byte of the colour becomes alphaBase; alpha 0 means opaque, as in Graphics, and only
    // an opaque colour takes the direct path.
    alphaBase = (color & 0xFF000000) == 0 ? 0xFF000000 : color & 0xFF000000;
  }
  
  public void applyColor(int color) {
    graphics.ges8(color);
  }
  
  public void fillRect(int x, int y, int w, int h) {
    if (direct || alphaBase==0xFF000000) {
      graphics.ilgi(x, y, w, h);
    } else {
      // Row y is read before and after the fill; the first pixel that changed shows which RGB the
      // drawing produced.
      int[] topColors = readRow(y);
      graphics.ilgi(x, y, w, h);
      int[] bottomColors = readRow(y);
      int newColor = firstDiff(topColors, bottomColors);      
      if (newColor != -1) addColor(newColor);
    }
  }
  
  public void drawRect(int x, int y, int w, int h) {
    if (direct || alphaBase==0xFF000000) {
      graphics.ghm7(x, y, w, h);
    } else {
      int[] topColors = readRow(y);
      graphics.ghm7(x, y, w, h);
      int[] bottomColors = readRow(y);
      int newColor = firstDiff(topColors, bottomColors);
      if (newColor != -1) addColor(newColor);
    }
  }
  
  public void fillRegion(int source, int targetX, int targetY, int w, int h, int transform) {
    if (direct || alphaBase==0xFF000000) {
      graphics.ges8(source, targetX, targetY, w, h, transform);
    } else {
      int[] topColors = readRow(targetX + 2);
      graphics.ges8(source, targetX, targetY, w, h, transform);
      int[] bottomColors = readRow(targetX + 2);
      int newColor = firstDiff(topColors, bottomColors);
      if (newColor != -1) addColor(newColor);
    }
  }
  
  public void drawRegion(int source, int targetX, int targetY, int w, int h, int transform) {
    if (direct || alphaBase==0xFF000000) {
      graphics.ghm7(source, targetX, targetY, w, h, transform);
    } else {
      int[] topColors = readRow(targetX + 2);
      graphics.ghm7(source, targetX, targetY, w, h, transform);
      int[] bottomColors = readRow(targetX + 2);
      int newColor = firstDiff(topColors, bottomColors);
      if (newColor != -1) addColor(newColor);
    }
  }
  
  public Image toImage() {
    // On the direct path the alpha was kept while drawing, so no rewrite is needed.
    if (direct) return image;
    int w = image.getWidth();
    int h = image.getHeight();
    int[] pixels = new int[w*h];
    image.ges8(pixels, 0, w, 0, 0, w, h);
    for(int i=0; i<pixels.length; ++i) {
      for(int j=0; j<colorCount; ++j) {
        // Only RGB is compared, so a drawn pixel 0xFF336699 matches a recorded 0x80336699 and
        // takes its alpha 0x80.
        if ((pixels[i] & 0x00FFFFFF)==(colors[j] & 0x00FFFFFF)) {
          pixels[i] = colors[j];
        }
      }
    }
    image = Image.ges8(pixels, w, h, true);
    return image;
  }
  
  private void addColor(int color) {
    for(int i=0; i<colorCount; ++i) {
      // A colour whose RGB is already recorded is ignored, whatever alpha it came with.
      if ((color & 0x00FFFFFF)==(colors[i] & 0x00FFFFFF)) return;
    }
    colors[colorCount % colors.length] = color | alphaBase;
    ++colorCount;
  }
  
  private int[] readRow(int row) {
    int w = image.getWidth();
    int[] pixels = new int[w];
    image.ges8(pixels, 0, w, 0, row, w, 1);
    return pixels;
  }
  
  private int firstDiff(int[] _row1, int[] _row2) {
    for (int i = 0; i < _row1.length; i++) {
      // RGB is masked to the range 0 to 0xFFFFFF, so it can never equal the -1 that means no pixel
      // changed.
      if (_row1[i] != _row2[i]) return _row2[i] & 0x00FFFFFF;
    }
    return -1;
  }
  
  public static Image createImage(int width, int height, boolean opaque) {
    return Image.ges8(width, height, opaque);
  }
  
  public static void drawImage(Graphics g, final Image image, int x, int y, int align) {
    Image resultImage = null;
    if (image instanceof ViewHolder) {
      // A ViewHolder may supply a replacement image, which is drawn at the requested position and
      // anchor.
      resultImage = image.ges8();
      if (resultImage != null) {
        g.ges8(resultImage, x, y, align);
      }
    }

    // no replacement image: draw a dimmed greyscale copy
    if (resultImage == null) {
      // Alpha 170 applies only to the greyscale copy and is set back to 255 afterwards.
      g.ilgi.setAlpha(170);
      drawGrayImage(g, image, x,y, align);
      g.ilgi.setAlpha(255);
    }
  }
  
  private static int[] pixels = null;
  
  private static void drawGrayImage(Graphics g, Image image, int x, int y, int align) {
    int w = image.getWidth();
    int h = image.getHeight();

    // anchor bits: 2 vertical centre, 32 bottom, 1 horizontal centre, 8 right
    if ((align & 2) > 0) y -= h/2; else
      if ((align & 32) > 0) y -= h;

    if ((align & 1) > 0) x -= w/2; else
      if ((align & 8) > 0) x -= w;

    
    
    // The static row buffer only grows, so one array as wide as the widest image seen so far
    // serves every call.
    if (pixels == null || pixels.length<w) pixels = new int[w];

    for (int i = 0; i < h; i++) {
      image.ges8(pixels, 0, image.getWidth(), 0, i, image.getWidth(), 1);
      for (int j=0; j<w; j++) {
        int p = pixels[j];
        // The green byte becomes the grey level for all three channels while alpha is kept:
        // 0x80336699 becomes 0x80666666.
        int c = (p & 0xFF00)>>>8;
        pixels[j] = c | (0xFF000000 & p | (c << 16) |
          (c << 8));
      }
      g.ges8(pixels, 0, w, x, y+i, w, 1, true);
    }
  }

  
  public static void drawImageMode(Graphics g, Image image, int x, int y,
      int align, boolean selected) {
    if (selected) {
      g.ges8(image, x, y, align);
    } else {
      PaletteCanvas.drawImage(g, image, x, y, align);
    }
  }
}
