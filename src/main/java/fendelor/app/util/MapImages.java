/*
 * Creates placeholder images: a plain filled image, and a framed map tile with a location icon in
 * its centre. The icon is loaded once and kept in a static field shared by all calls.
 */
package fendelor.app.util;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;

import fendelor.ui.PaletteCanvas;

public class MapImages {

  public static Image createBlankImage(int width, int height)
  {
    Image image = PaletteCanvas.createImage(width, height, false);
    Graphics graphics = image.ghm7();
    // white background
    graphics.ges8(0xffffff);    graphics.ghm7(0, 0, width, height);
    return image;
  }

  private static Image locationIcon;
  private static int iconHalfSize;

  public static Image createMapImage(int width, int height)
  {
    Image image = PaletteCanvas.createImage(width, height, false);
    Graphics graphics = image.ghm7();
    // light grey background with a blue frame
    graphics.ges8(0xffdddddd);
    graphics.ghm7(0, 0, width, height);
    graphics.ges8(0xff);
    graphics.y82u(0, 0, width, height);

    // The icon is loaded on first use only; later calls reuse it and its half size.
    if(locationIcon == null)
    {
      locationIcon = IconLoader.loadIconForced("l_map.png");
      // Half the width is used for both axes, so centring is exact only for a square icon; a
      // 32-pixel icon on a 200 by 100 image gets its corner at (84, 34).
      iconHalfSize = locationIcon.getWidth() / 2;
    }

    // centered map icon, anchored top-left
    graphics.ges8(locationIcon, width / 2 - iconHalfSize, height / 2 - iconHalfSize, 20);

    return image;
  }

  public static byte[] jpegHeader = new byte[] { (byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0};

  static private int sampleCount = 2;

}
