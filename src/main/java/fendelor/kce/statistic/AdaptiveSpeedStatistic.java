/*
 * Computes a smoothed speed in km/h from each GPS fix and stores it times ten in the inherited
 * value. Every fix takes two paths. The spike-limiting input filter's result is averaged into
 * filteredSpeed. The fix's own speed is converted from m/s to km/h and averaged into a long-term
 * and a short-term value. The ratio of filtered to long-term speed, clamped to 0.5..1.5, scales
 * the short-term speed before a last average, and an output the threshold filter accepts marks the
 * statistic pending and is shown as zero.
 */
package fendelor.kce.statistic;

import fendelor.coord.GpsFix;
import fendelor.coord.SpeedFilter;
import fendelor.lang.Messages;
import app.stats.Matcher;
import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.kce.filter.ClassifiedOutlierFilter;
import fendelor.kce.filter.ThresholdFilter;
import fendelor.kce.filter.WeightedAverageFilter;

/**
 * The speed, smoothed by weighted averages and scaled by the ratio between
 * the filtered speed and the long-term average of the reported speed.
 */
public class AdaptiveSpeedStatistic extends StatisticValue {
  /**
   * Each constructor overwrites this with its slot index, so the last constructed instance sets
   * it; PaceStatistic reads it to find this statistic.
   */
  public static int			statisticId = -3000000;

	private static String nameKey = Messages.speedName;
	private static String descriptionKey = Messages.speedDescription;
	
	private Matcher              outlierFilter   = null;
	private Matcher              thresholdFilter   = null;
	private WeightedAverageFilter longAverage   = null;
	private WeightedAverageFilter longAverage2   = null;
	private WeightedAverageFilter shortSpeedAverage   = null;
	private WeightedAverageFilter longSpeedAverage   = null;
	private WeightedAverageFilter outputAverage   = null;
	private float speed = -3E06F;
	private float previousSpeed = -3E06F;
	private int rawSpeed = 0;
	private float 				speedFactor = 1.f;  
	private float filteredSpeed = 0.f;
	private SpeedFilter	 		inputFilter = null;
	private StatisticValue registeredStatistic = null;

	public AdaptiveSpeedStatistic(int i) {
		super(i, nameKey, descriptionKey, 10, "statistic_speed.png", 3); 
		
		statisticId = i;
		this.inputFilter = new SpeedFilter(4, 90);
		this.thresholdFilter = new ThresholdFilter((float)1.5, 2);
		this.outlierFilter = new ClassifiedOutlierFilter();
		this.longAverage = new WeightedAverageFilter(3);
		this.longAverage2 = new WeightedAverageFilter(6);
		this.shortSpeedAverage = new WeightedAverageFilter(3);
		this.longSpeedAverage = new WeightedAverageFilter(6);
		this.outputAverage = new WeightedAverageFilter(3);
	}

	@Override
	public void apply(GpsFix location, int groupId) {
		
		if (null == location) return;
		
		if (this.registeredStatistic == null) {
			// Resolved on the first fix and cached, so later fixes skip the lookup.
			this.registeredStatistic = StatsManager.getInstance().getStatistic(statisticId);
		}
		
		// a filter to avoid spikes in speed calculation
		inputFilter.update(location);
		float filteredInput = (float) (this.inputFilter.getResult());
		// A non-positive filter result leaves filteredSpeed as it was. The input is scaled by 1000
		// to keep three decimals through the int average, e.g. 12.3456 goes in as 12345 and comes
		// back as 12.345.
		if (filteredInput > 0.f) {
			this.filteredSpeed = (int) (longAverage.update( (int)(filteredInput*1000), 100))/1000.f;
		}
		
		float speedKmh = location.getSpeed(); 
		
		// The fix speed is treated as m/s, so times 3.6 gives km/h, e.g. 5 m/s is 18 km/h.
		speedKmh = speedKmh * 3.6f;
		
		int speedMilli = (int)( speedKmh * 1000);
		
		// Keeps one decimal as an int, e.g. 18.34 km/h becomes 183.
		this.rawSpeed = (int)( speedKmh * 10);
			
		float longSpeed = (float)(longSpeedAverage.update(speedMilli, 100)/1000.f);
		
		float shortSpeed = (float)(shortSpeedAverage.update(speedMilli, 100)/1000.f);
		
		// improve values if possible
		if ((filteredInput > 0.f) && (this.filteredSpeed > 1.f) && (longSpeed > 1.f)) {
			this.speedFactor = this.filteredSpeed / longSpeed;
			if ( this.speedFactor<0.5f) this.speedFactor = 0.5f; // limit the factor to avoid strange spikes
			if ( this.speedFactor>1.5f) this.speedFactor = 1.5f; // limit the factor to avoid strange spikes
		} else {
			// Otherwise the factor decays toward 1 by keeping 80% and adding 0.2, so 1.5 becomes
			// 1.4, then 1.32.
			this.speedFactor =  this.speedFactor*0.8f + 0.2f;
		}
		
		// A factor of 1.2 and a short speed of 10 km/h feed 12000 into the output average.
		this.speed = (float)(outputAverage.update((int)(this.speedFactor*shortSpeed*1000), 100)/1000.f);

		
		if (thresholdFilter.accepts(this.speed)) {
			
			this.pending         = true;
			this.speed  = 0;
		}


		// One decimal kept as an int, e.g. 12.34 km/h is stored as 123.
		this.value  = (int)(this.speed * 10); 

		refresh();

	}

	@Override
	public int getGroupId() {
		return(24);
	}
}
