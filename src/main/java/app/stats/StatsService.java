/*
 * Operations that StatsManager.getInstance exposes: starting and stopping collection, resetting,
 * feeding positions, and reading statistics one at a time or as filtered groups.
 */
package app.stats;

import fendelor.coord.GpsFix;
import fendelor.coord.GeoPoint;
import fendelor.app.util.ObjectList;

public interface StatsService {
	ObjectList getGroup(int flags);
	void shutdown();
	void update(GeoPoint g);
	
	void addListener(ChangeListener listener);
	boolean start(Object owner);
    boolean isRunning();
	StatisticValue getStatistic(int id);
	void reset();
	void stop(Object owner);
    void refresh(GpsFix fix);
}
