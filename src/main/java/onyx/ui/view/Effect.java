package onyx.ui.view;

import javax.microedition.widget.vylo;

/**
 * Contract for an effect that is started, drawn into a region and stopped.
 */
public interface Effect
  {
  void start();

  float mapValue(float step);   
  void drawTo(vylo canvas, int x, int y, int width, int height, boolean fromSrc);
  
  boolean isRunning();
  
  void setScale(float to);
  void setEnabled(boolean flag);
  void setSpeed(float millis);
  void setRepeat(int count);
  
  void stop();
  }
