/*
 * Screens altitude readings in two stages. A GeoPoint is first checked for altitude change per
 * unit of distanceTo from the last kept point. If that ratio is under 1, its altitude, truncated
 * to int, goes to the int check. That check compares it with the rounded mean of a ten-value
 * window, using a band chosen by the registry classifier's category. rejectCount is shared by both
 * stages, so gradient failures also count toward the four that clear the window.
 */
package fendelor.kce.filter;

import app.stats.Matcher;
import app.stats.StatBase;
import app.stats.StatsManager;
import fendelor.app.util.Logger;
import fendelor.coord.GeoPoint;
import fendelor.kce.stats.Classifier;
import fendelor.kce.stats.RollingIntStats;

/**
 * DistanceGateFilter.java
 *  This filter tries to deal with various issues of samples being 'too far' apart.  
 */
public class DistanceGateFilter extends StatBase implements Matcher
{
  private GeoPoint lastSample;
  private int lastValue = -333333333;
  private int prevValue = -333333333;
  private int rejectCount = 0;
  private int threshold = -333333333;
  private int currentType = -333333333;
  private int slowType = -333333333;
  private int mediumType = -333333333;
  private int fastType = -333333333;
  private long lastTime = -333333333;
  private long lastAcceptTime = -333333333;
  private Classifier classifier = null;
  private RollingIntStats window = null;
  
  
  public DistanceGateFilter()
  {
  	super();
  	this.window = new RollingIntStats(10);
  	this.slowType = 1;
  	this.mediumType = 2;
  	this.fastType = 3;
  }

  
  /**
   * Accepts a new sample and checks it's value relevant to the distance travelled from the last
   * sample.
   *
   * @param sample the sample
   * @return true, if the sample is rejected
   */
  @Override
  public boolean accepts(GeoPoint sample)
  {
  	boolean b_Accepted = true;
    double valPerMetre = 0.0d;
    int sampleValue = (int) sample.getAltitude();
    double distance = 0.0d;
    double valDiff = 0.0d;
    
    if(this.lastSample == null)
    {
    	this.lastSample = sample;
    }
    
    // On the first call lastSample is the sample itself, so distance and ratio are 0. A ratio of 1
    // or more leaves lastSample unchanged, so a change of 30 over 20 (ratio 1.5) returns true and
    // the next point is measured from the same kept point.
    distance = sample.distanceTo(this.lastSample);
    valDiff = Math.abs(sampleValue - this.lastSample.getAltitude());
    
    valPerMetre = (distance > 0.0d) ? valDiff/distance : 0.0d;
    
    if (valPerMetre < 1.0d)
    {
    	this.lastSample = sample;
    	b_Accepted = accepts(sampleValue );
    }
    else
    {
    	this.rejectCount++;
    	b_Accepted = true;
    }
    
    return b_Accepted;
	}
    
  
  @Override
  public boolean accepts(int sample)
  {
  	boolean b_Rejected = true;
	
  	this.lastTime = System.currentTimeMillis();
  	
  	int mean = this.window.getRoundedMean();
  	
  	// If first value then use that and wait for the second before grumbling.
  	
  	if((this.lastValue == -333333333) || (mean == 0))
  	{
  		// A window mean of 0, which includes an empty window, also lands here: the sample is added
  		// unless it is -1, and true is returned without a band check.
  		this.lastValue = sample;
  		this.lastAcceptTime = this.lastTime;
      if(sample != -1)
      {
        this.window.add(sample);
      }
  		return true;
  	} 
  	
  	// From here on, lastValue holds the window's rounded mean, not the previous sample.
  	this.lastValue = mean;
  	
		if(this.classifier == null)
		{
			this.classifier = ((StatsManager) StatsManager.getInstance()).getRegistry(); 
			if(this.classifier == null)
			{
				Logger.writeLine("ERROR: " + getClass().getName() + " no instance of MovementType!");
				return true;
			}
		}
		
		this.currentType = this.classifier.classify();
		
		if(this.currentType == this.slowType)
		{
  		this.threshold = 12;  		
		}
		else if(this.currentType == this.mediumType)
		{
  		this.threshold = 14;  		
		}
		else if(this.currentType == this.fastType)
		{
  		this.threshold = 20;  		
		}
		else
		{
  		this.threshold = 12;  		
		}
  	
  	// The band is exclusive: a mean of 100 with threshold 12 passes 89 through 111.
  	if((this.lastValue - this.threshold < sample) && (sample < this.lastValue + this.threshold))
  	{
  		this.window.add(sample);
  		b_Rejected = false;
  		this.rejectCount = 0;
  	}
  	else
  	{
  		this.rejectCount++;
  		b_Rejected = true;
  		if(this.rejectCount >= 4)
  		{
  			this.window.reset();
  			this.rejectCount = 0;
  		}
  		// An out-of-band sample still enters the window, and after a reset it is the only value,
  		// so repeated outliers pull the mean toward themselves.
  		this.window.add(sample);
  	}
  	
		return b_Rejected;
	}
  
  
  @Override
  public boolean accepts(float sample)
  {
  	// Float samples are not checked here.
  	return true;
  }
  
  
}
