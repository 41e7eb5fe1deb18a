/*
 * Judges int samples by two tests, with limits chosen by the registry classifier's category. One
 * is the sample standard deviation of a ten-value rolling window. The other is a speed derived
 * from the sample and the milliseconds since the last sample that returned false. Passing either
 * test returns false and moves that timestamp forward. Failing both returns true and counts toward
 * four outliers that clear the window.
 */
package fendelor.kce.filter;

import app.stats.Matcher;
import app.stats.StatBase;
import app.stats.StatsManager;
import app.stats.StatsService;
import fendelor.app.util.Logger;
import fendelor.coord.GeoPoint;
import fendelor.kce.stats.Classifier;
import fendelor.kce.stats.RollingIntStats;

public class TimeSpeedFilter extends StatBase implements Matcher
{

	private long now = -333333333;
	private long lastAcceptedTime = -333333333;
	private long elapsedMs = -333333333;
	private float speed = -333333333.0f;
	private float speedLimit = -333333333.0f;
	private int stdDevLimit = -333333333;
	private int stdDev = -333333333;
	private int outlierCount = 0;
	private int type = -333333333;
	private int typeSlow = -333333333;
	private int typeMedium = -333333333;
	private int typeFast = -333333333;
	private RollingIntStats window = null;
	private Classifier classifier = null;
  private StatsService delegate = null;


  public TimeSpeedFilter()
  {
  	super();

    this.window = new RollingIntStats(10);
    
    this.stdDevLimit = 4;
    
    this.typeSlow = 1;
    this.typeMedium = 2;
    this.typeFast = 3;
    
    this.delegate = StatsManager.getInstance();
    
  }


  @Override
  public boolean accepts(GeoPoint sample)
  {
  	boolean b_Accepted = false;

  	return b_Accepted;
	}


  @Override
  public boolean accepts(int sample)
  {
  	boolean b_Accepted = false;

  	this.now = System.currentTimeMillis();

  	// If the stats window is empty, push in the first value.
  	if(this.window.isEmpty())
  	{
  		this.window.add(sample);
  		this.lastAcceptedTime = this.now;
  		b_Accepted = false;
  	}
  	else
  	{
  		if(this.classifier == null)
  		{
  			this.classifier = ((StatsManager) StatsManager.getInstance()).getRegistry();
  			if(this.classifier == null)
  			{
  				Logger.writeLine("ERROR: " + getClass().getName() + " no instance of MovementType!");
  				// Without a classifier, true is returned and the sample is not added; the lookup
  				// is retried on the next call.
  				return true;
  			}
  		}

  		this.type = this.classifier.classify();

  		if(this.type == this.typeSlow)
  		{
  			this.speedLimit = 30.0f;
  			this.stdDevLimit = 4;
  		}
  		else if(this.type == this.typeMedium)
  		{
  			this.speedLimit = 50.0f;
  			this.stdDevLimit = 8;
  		}
  		else if(this.type == this.typeFast)
  		{
  			this.speedLimit = 200.0f;
  			this.stdDevLimit = 36;
  		}
      else
      {
        // Here speedLimit and stdDevLimit keep their previous values, including any scaling from
        // an earlier call.
        Logger.writeLine("FILTER: UNDIFIENED " + getClass().getName() + ", MovementType was = " + this.type);
      }

  		this.elapsedMs = this.now - this.lastAcceptedTime;

  		// Push the value into the window first.
  		this.window.add(sample);
  		// Update the speed before checking the stdDev
  		updateSpeed(sample);
  		this.stdDev = this.window.getStdDev();

  		if(this.elapsedMs > 1000)
  		{
  			// The limit grows with whole elapsed seconds: 2500 ms gives a factor of 2, so the slow
  			// limit becomes 8. Because the timestamp moves only on a false result, a run of true
  			// results keeps widening this limit.
  			this.stdDevLimit *= (int) (this.elapsedMs / 1000);
  		}

  		if((this.stdDev <= this.stdDevLimit))
  		{
        if(this.outlierCount > 0) this.outlierCount--;
  			b_Accepted = false;
  			this.lastAcceptedTime = this.now;
  		}
  		else if((this.speed <= this.speedLimit))
  		{
        if(this.outlierCount > 0) this.outlierCount--;
  			b_Accepted = false;
  			this.lastAcceptedTime = this.now;
  		}
  		else
  		{
  			// is a potential outlier
  			this.outlierCount++;

  			// After four outliers, flush the window and start again.
  			if(this.outlierCount == 4)
  			{
          this.window.reset();
  				this.window.add(sample);
  				this.outlierCount = 0;
  			}

  			b_Accepted = true;
  		}
  	}

  	return b_Accepted;
	}


  @Override
  public boolean accepts(float sample)
  {
    return false;
	}


  /**
   * Reads elapsedMs from the current call, so it must run after that is set. A sample of 10 after
   * 1000 ms gives 36; 1 ms or less gives 0.
   */
  private void updateSpeed(int val)
  {  
  	if(this.elapsedMs > 1)
  	{
  		this.speed = (val * 3600.0f) / this.elapsedMs;
  	}
  	else
  	{
  		this.speed = 0.0f;
  	}
  }

}
