/*
 * Shows the duration of the track the position controller returns as start, read once and
 * formatted as [h:]mm:ss. The duration is held in milliseconds in startTime and in the int value.
 * apply fills startTime only while it is zero, so it keeps the first duration read until reset
 * clears it. format and getFloatValue read startTime, and apply and reset are synchronized on the
 * instance while format is not.
 */
package fendelor.kce.statistic;

import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.track.Track;

public class HourglassTimeStatistic extends StatisticValue {
 	public static int  statisticId = -3000000;

 	private static String nameKey = Messages.timeName;
 	private static String descriptionKey = Messages.timeDescription;
 	private static int timeFormat                = 4;
 	private long   latestTime             = -3000000L;
 	private long   elapsedTime            = 0;
 	private long   startTime              = 0;
 	private long   endTime                = 0;
 	private long   pauseTime              = -3000000L;
 	private long   resumeTime             = -3000000L;
 	private int    timeDivisor            = -3000000;
 	private int    holdTime               = -3000000;
 	private StatisticValue latestStatistic = null;

 	public HourglassTimeStatistic(int i) {
 		super(i, nameKey, descriptionKey, "statistic_hourglass.png", 4);
 		statisticId = i;
 		this.timeDivisor = 10;
 	}

 	@Override
 	public synchronized void apply(GpsFix location, int groupId) {
 		
 		StatsManager.getInstance();
 		

 		// Zero marks "not read yet", so once a start track has been seen later fixes do nothing; a
 		// start track of zero duration is read again on each fix.
 		if (0 == this.startTime) {
 			
 			Track start = MapRegistry.getCurrentMap().getPositionController().getStartPosition();
 			if (start != null) {
 				// Seconds to milliseconds, e.g. 125 becomes 125000; refresh runs only in the fix
 				// that reads the value.
 				this.startTime = start.stats.getDuration() * 1000L;
 				this.value = (int) this.startTime;
 				refresh();
 			}
 		} 
 	}

 	@Override
 	public String format() {
 		// Zero shows a padded placeholder instead of 00:00.
 		if (0 == this.startTime) {
 		
 			return("   --:--   ");
 		} else {
 			// A negative time is cleared by reset, so the lines below format zero and give 00:00.
 			if (this.startTime<0) { 
 				reset();
 			}
 			// Worked example for 125000 ms: 2 minutes and 0 hours give no hour part. The seconds
 			// are 125 % 60 = 5, padded to 05, so the result is 02:05.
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
