/*
 * Mirrors the total descent of a track into its value whenever the statistic in the altitude slot
 * is pending. The end track is preferred and the current track is the fallback; if neither exists,
 * startValue keeps its earlier content. Construction resolves the altitude statistic once, so this
 * slot must come after the altitude slot.
 */
package fendelor.kce.statistic;

import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.PositionController;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.track.Track;
import fendelor.app.util.Logger;

/**
 * Value statistic: loss
 */
public class LossStatistic extends StatisticValue {
	
	public static int statisticId =  -3000000;

	private static String nameKey = Messages.lossName;
	private static String descriptionKey = Messages.lossDescription;
	
	private StatisticValue altitudeStatistic  = null;
	private int startValue = 0;
	
	public LossStatistic(int i) {
		super(i, nameKey, descriptionKey, "statistic_hohe_loss.png", 3);  
		statisticId = i;
		// A lower slot only logs an error and leaves altitudeStatistic unset.
		if (i<Altitude.altitudeSlot) {
			Logger.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : "+nameKey);
		} else {
			this.altitudeStatistic = StatsManager.getInstance().getStatistic(Altitude.altitudeSlot);
		}
	}

	@Override
	public void apply(GpsFix location, int groupId) {	 
		PositionController controller = MapRegistry.getCurrentMap().getPositionController();
        // While the altitude statistic is not pending, the value is left as it was and only
        // refresh runs.
        if (this.altitudeStatistic.isPending()) {
        	Track t = controller.getEndPosition();
        	if (null != t) {
        		// Descent is truncated to an int, e.g. 123.9 becomes 123.
        		this.startValue = (int) t.stats.getTotalDescent();
        	}else {
        		t = controller.getCurrentTrack();
        		if (t!=null) {
        			this.startValue = (int) t.stats.getTotalDescent();
        		}
        	}
        	// startValue is 0 after construction and reset, so with no track found the value
        	// becomes 0, or stays at the last descent read.
        	if (this.startValue != -3000000) {
    			this.value  = this.startValue;
    		} else {
    			this.value  = 0;
    		}
		}  
        
		this.refresh();
	}

	@Override
	public void reset() {
		// Clears startValue so a later pending update without any track shows 0 instead of the old
		// descent.
		super.reset();
		this.startValue     = 0;
	}
	
	@Override
	public int getGroupId() {
		return 22;
	}
}
