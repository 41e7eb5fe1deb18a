/*
 * Registers with the StatsManager instance as a change listener. On each change, it adds the
 * adaptive speed statistic's positive readings to a 30-value rolling window. It then maps the
 * window mean to category 1 below 15, 2 below 30 and 3 otherwise. classify returns the latest
 * category, which is 1 before any change.
 */
package fendelor.kce.stats;

import app.stats.ChangeListener;
import app.stats.StatsManager;
import app.stats.StatsService;
import fendelor.app.util.Logger;
import fendelor.kce.statistic.AdaptiveSpeedStatistic;

public class SpeedClassifier implements ChangeListener, Classifier
{
	private float speed = 0.0f;
	private int level = -1;
	private StatsService source = null;
	private RollingIntStats speedStats = null;
  private AdaptiveSpeedStatistic statistic = null;
	
	public SpeedClassifier()
	{
		super();
		
		this.source = StatsManager.getInstance();
		this.source.start(this);
		
    this.speedStats = new RollingIntStats(30);
    this.level = 1;
    
    this.statistic = (AdaptiveSpeedStatistic) this.source.getStatistic(AdaptiveSpeedStatistic.statisticId); 
		if(this.statistic == null)
		{
			Logger.writeLine("ERROR: " + getClass().getName() + ", no StatisticValueSpeed available!");
		}	
	}


	@Override
	public void onChange(int newValue)
	{
		if(this.statistic == null)
		{
			return;
		}
		this.speed = this.statistic.getFloatValue();
    // Zero and negative readings are skipped so they do not pull the mean down; a mean of 20 gives
    // category 2.
    if(this.speed > 0.0f)
    {
    	this.speedStats.addScaled(this.speed);
    }
		
		this.speed = this.speedStats.getMean();
    if(this.speed < 15.0f)
    {
    	this.level = 1;
    }
    else if(this.speed < 30.0f)
    {
    	this.level = 2;
    }
    else
    {
    	this.level = 3;
    }
	}
  
  

	@Override
	public int classify()
	{
		return this.level;
	}

}
