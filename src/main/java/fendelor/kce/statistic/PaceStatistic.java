/*
 * Turns the float value of the statistic in AdaptiveSpeedStatistic's slot into a pace of 3600
 * divided by that value. The pace is stored times 100 after a weighted average and shown as m:ss.
 * The speed statistic is looked up by its static id, at construction when this slot is not lower
 * and otherwise on the first fix; until it is found, apply does nothing.
 */
package fendelor.kce.statistic;

import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.kce.filter.WeightedAverageFilter;
import fendelor.app.util.Logger;

/**
 * Pace as time per distance unit, derived from the adaptive speed statistic.
 */
public class PaceStatistic  extends StatisticValue {
	public static int    statisticId = -3000000;
	
	
	private static String nameKey = Messages.paceName;
	private static String descriptionKey = Messages.paceDescription;
	
	private StatisticValue speedFilter = null;
	private float speed = -3E06F;
	private WeightedAverageFilter averageFilter   = null;
	
	public PaceStatistic(int i) {
		super(i, nameKey, descriptionKey, 100, "statistic_speed.png", 6);
		statisticId = i;
		if (i<AdaptiveSpeedStatistic.statisticId) {
			Logger.logHint("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : "+nameKey);
		} else {
			this.speedFilter = StatsManager.getInstance().getStatistic(AdaptiveSpeedStatistic.statisticId);
		}
		this.averageFilter = new WeightedAverageFilter(3);
	}

	@Override
	public String format() {
		// The value holds seconds times 100. For example, 36000 gives 360 s, shown as 6:00, and
		// 30500 gives 305 s, shown as 5:05. Zero or negative shows the placeholder.
		int totalSeconds = this.value/100;
		if (totalSeconds > 0) {
			String seconds = String.valueOf(totalSeconds%60);
			if (totalSeconds%60 < 10) seconds ="0"+seconds;
			return(String.valueOf(totalSeconds/60)+":"+seconds);
			
		} 
		return("   --:--   ");
	}
	
	@Override
	public void apply(GpsFix location, int groupId) {
		
		if (null == speedFilter) {
			this.speedFilter = StatsManager.getInstance().getStatistic(AdaptiveSpeedStatistic.statisticId);
			// not ready yet
			if (null == speedFilter) return; 
		}
		
		StatisticValue _speedFilter = this.speedFilter;
		// Only a pending speed changes the pace: 12 gives 3600 / 12 = 300, zero gives 0, and
		// anything else keeps the last pace.
		if (_speedFilter.isPending() && (_speedFilter.getFloatValue() > 0.f)) {
			this.speed = 1.f/ _speedFilter.getFloatValue() * 3600.f;
		} else if (_speedFilter.isPending() && (_speedFilter.getFloatValue() == 0.f)) {
			this.speed = 0;
		}
		
		// *100
		int speed = (int)(this.speed*100);
		// The pace is scaled by 100 to keep two decimals in the int average, e.g. 300.25 goes in
		// as 30025. The average is updated on every fix, even when the pace did not change.
		this.value = this.averageFilter.update(speed, 1);
				
		refresh();

	}

}
