/*
 * Passes a sample only when it is strictly below a fixed limit. Mode 1 checks int samples, mode 2
 * checks float samples, and any other mode, including that of the no-argument constructor, returns
 * true for both. GeoPoint samples always return false.
 */
package fendelor.kce.filter;

import app.stats.Matcher;
import app.stats.StatBase;
import app.stats.StatsManager;
import app.stats.StatsService;
import fendelor.coord.GeoPoint;

public class ThresholdFilter extends StatBase implements Matcher
{

	private int mode = -333333333;
	private int intLimit = -333333333;
	private float floatLimit = -333333333.0f;
  private StatsService delegate = null;


  public ThresholdFilter()
  {
  	super();
    this.delegate = StatsManager.getInstance();
  }


  public ThresholdFilter(float floatLimit, int mode)
  {
  	super();

  	this.floatLimit = floatLimit;
  	this.mode = mode;
  }


  public ThresholdFilter(int intLimit, int mode)
  {
  	super();

  	this.intLimit = intLimit;
  	this.mode = mode;
  }


  @Override
  public boolean accepts(GeoPoint sample)
  {
  	return false;
	}


  // mode 1 limits int samples
  @Override
  public boolean accepts(int sample)
  {
    // With intLimit 100, a sample of 99 returns true and 100 returns false.
    return ((this.mode != 1) || (sample < this.intLimit));
  }

  // mode 2 limits float samples
  @Override
  public boolean accepts(float sample)
  {
    return ((this.mode != 2) || (sample < this.floatLimit));
  }

}
