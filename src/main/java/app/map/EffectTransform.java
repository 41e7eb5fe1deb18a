package app.map;

import javax.microedition.widget.vylo;

public interface EffectTransform
{

  /**
   * Called with the session, factor and selector; returns the vylo to use for m.
   */
  vylo transform(MapSession dxtSession, float dxtFactor, int selector, int i, vylo m);

}
