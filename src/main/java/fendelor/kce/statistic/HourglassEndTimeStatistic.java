/*
 * Shows the duration of the track the position controller returns as end, formatted as [h:]mm:ss.
 * The duration is held in milliseconds in startTime and in the int value. apply reads it again on
 * every fix for which an end track exists, and format and getFloatValue both read startTime. reset
 * sets startTime back to zero so format shows the placeholder, and apply and reset are
 * synchronized on the instance while format is not.
 */
package fendelor.kce.statistic;

import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.track.Track;

public class HourglassEndTimeStatistic extends StatisticValue {
 	public static int  statisticId = -3000000;

 	private static String nameKey = Messages.timeName;
 	private static String descriptionKey = Messages.timeDescription;
 	private long   latestTime             = -3000000L;
 	private long   elapsedTime            = 0;
 	private long   startTime              = 0;
 	private long   endTime                = 0;
 	private long   pauseTime              = -3000000L;
 	private long   resumeTime             = -3000000L;
 	private int    timeDivisor            = -3000000;
 	private int    holdTime               = -3000000;
 	private StatisticValue latestStatistic = null;

 	public HourglassEndTimeStatistic(int i) {
 		super(i, nameKey, descriptionKey, "statistic_hourglass.png", 3);
 		statisticId = i;
 		this.timeDivisor = 10;
 	}

 	@Override
 	public synchronized void apply(GpsFix location, int groupId) {
 		
 		StatsManager.getInstance();
 			Track start = MapRegistry.getCurrentMap().getPositionController().getEndPosition();
 			if (start != null) {	
 				// The duration is multiplied by 1000, e.g. 3725 becomes 3725000 ms; with no end
 				// track nothing changes and no refresh runs.
 				this.startTime = start.stats.getDuration() * 1000L;
 				this.value = (int) this.startTime;
 				refresh();
 			}

 	}

 	@Override
 	public String format() {
 		// Zero means no duration has been read yet or reset ran, and shows a padded placeholder.
 		if (0 == this.startTime) {
 		
 			return("   --:--   ");
 		} else {
 			// A negative time is cleared by reset, so the lines below format zero and give 00:00.
 			if (this.startTime<0) { 
 				reset();
 			}
 			// Worked example for 3725000 ms: 62 whole minutes make 1 hour, giving "1:" and 2
 			// minutes. The seconds are 3725 % 60 = 5, so the result is 1:02:05, with hours never
 			// padded.
 			long minutes = this.startTime / 60000L;
 			long hours   = minutes/60L;


 			String hourString = "";
 			if (hours>0) {
 				hourString = String.valueOf(hours)+":";
 				minutes    = minutes- (hours*60L);
 			}


 			long secondsPart = this.startTime/1000L % 60L;
 			String seconds = String.valueOf(secondsPart);
 			if (secondsPart < 10L) seconds = "0"+seconds;

 			String minutes2 = String.valueOf(minutes);
 			if (minutes < 10L) minutes2 = "0"+minutes2;


 			return(hourString+minutes2+":"+seconds);
 		}

 	}
 	@Override
 	public int getIntValue() {
 		return(this.value);
 	}
 	
 	@Override
 	public float getFloatValue() {
 		return(this.startTime);
 	}

 	@Override
 	public synchronized void reset() {
 		this.latestTime  = -3000000L;
 		this.startTime   = 0;
 		this.endTime     = 0;
 		this.pauseTime   = -3000000L;
 		this.elapsedTime = 0;
 	}

 	@Override
 	public int getGroupId() {
 		return(25);
 	}

}
