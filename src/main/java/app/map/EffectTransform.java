package app.map;

import javax.microedition.widget.Image;

public interface EffectTransform
{

  /**
   * Called with the session, factor and selector; returns the Image to use for m.
   */
  Image transform(MapSession dxtSession, float dxtFactor, int selector, int i, Image m);

}
