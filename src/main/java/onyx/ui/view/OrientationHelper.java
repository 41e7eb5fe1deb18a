/*
 * Maps a small type code onto the Activity's requested screen orientation.
 */
package onyx.ui.view;

import android.content.pm.ActivityInfo;

import javax.microedition.midlet.MIDlet;

public class OrientationHelper
  {
  /**
   * Requests the screen orientation for the given type:
   * 0 portrait, 1 landscape, 2 sensor.
   */
  public static void setOrientation(MIDlet frame, int type) 
    {
    frame.getRequestedOrientation();

    // Any type other than 0, 1 or 2 falls through the switch and leaves the requested orientation
    // unchanged.
    switch(type)
      {
      case 0:
        frame.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        break;
        
      case 1:
        frame.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        break;
        
      case 2:
        frame.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        break;
      }
    }
  }
