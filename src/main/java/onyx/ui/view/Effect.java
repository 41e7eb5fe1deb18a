package onyx.ui.view;

import javax.microedition.widget.Image;

/**
 * Graphics with extra drawing state: a saved clip, a scale, an alpha for the next drawing, and
 * copying what was drawn into an image.
 */
public interface Effect
  {
  void saveClip();

  float mapValue(float step);   
  void drawTo(Image canvas, int x, int y, int width, int height, boolean fromSrc);
  
  boolean isRunning();
  
  void setScale(float to);
  void setEnabled(boolean flag);
  void setFactor(float factor);
  void setAlpha(int alpha);
  
  void restoreClip();

  /** Opens (true) or closes (false) a turned drawing step. */
  void ilgi(boolean open);
  }
