package fendelor.kce.filter;

import onyx.util.ArrayOps;

/** 
 * PositionSpeedEstimator.java
 *  Estimates the speed from successive positions and the time remaining at that speed.
 */
public class PositionSpeedEstimator
{
  private double speed = 0.0d;
  private double eta = 0.0d;
  private double lastPosition = 0.0d;
  private long lastTime = 0;

  /**
   * Update the speed estimator with the new position and time
   *
   * @param position A cacluated metric position
   * @param time should either be 0 or the time of the sample measurement
   */
  public void update(double position, long time)
  {
    double dy = 0.0d;
    long dt = 0;

    // A value of 0 or less means we need to put 'now' in
    if (time <= 0) time = System.currentTimeMillis();

    // lastTime 0 means no reference yet; the first update only stores one, and reset returns here.
    if (this.lastTime == 0)
    {
      this.lastTime = time;
      this.lastPosition = position;
    }
    else
    {
      // Positive when position decreases, so only a falling position yields a speed.
      dy = this.lastPosition - position;
      // Speed and reference are recalculated only after a change of more than 50; smaller steps
      // keep the old ones.
      if (ArrayOps.abs(dy) > 50)       // re-calc every 50 metres
      {
        if (dy > 0)
        {
          dt = time - lastTime;
          // dt is in ms: a drop of 60 over 3000 ms gives 20 per second.
          speed = dy/((double) dt/1000.0d);
        }
        else
        {
          // how did you manage that - you moved backwards
          // fred flintstone ?
          speed = 0.0d;
        }

        this.lastTime = time;
        this.lastPosition = position;
      }
    }
    
    if(this.speed > 0.0d)
    {
    	// Time left at the current speed, recomputed on every update even when speed is not.
    	this.eta = (position/this.speed);
    }
    else
    {
    	this.eta = 0.0d;
    }
  }


  /**
   * Resets the last time and position.
   */
  public void reset()
  {
    // Speed and eta are kept.
    this.lastTime = 0;
    this.lastPosition = 0.0d;
  }


  /**
   * Returns the ETA internally
   *
   * @return the eta
   */
  public double getEta()
  {
    return eta;
  }
  
}
