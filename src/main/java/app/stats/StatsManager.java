/*
 * Singleton that owns every statistic and drives them. ServiceHandler feeds GPS fixes to onEvent,
 * which applies each usable fix to all statistics, and a one-second TickTask advances the
 * elapsed-time statistic and notifies every ChangeListener. start registers the handler and starts
 * the timer, and stop undoes both; owner records who started collection, and starting under a
 * different non-null owner first resets all values. While collection is not running, refresh
 * updates a few chosen statistics from a fix instead of making the full pass. Each statistic's
 * index is its position in the list, which is also passed to its constructor.
 */
package app.stats;

import java.util.Timer;
import java.util.TimerTask;

import fendelor.coord.GpsFix;
import fendelor.coord.GeoPoint;
import fendelor.coord.PositionListener;
import fendelor.kce.stats.Classifier;
import fendelor.kce.stats.SpeedClassifier;
import fendelor.kce.statistic.DistanceStart;
import fendelor.stats.statistic.ElapsedTimeStatistic;
import fendelor.kce.statistic.RouteDistanceStatistic;
import fendelor.app.util.ObjectList;

/*
 * 各統計要素の保持と更新を行う．
 */
public class StatsManager implements StatsService, ResultListener {
    /**
     * Initial capacity handed to the statistics list.
     */
    private final static int SIZE = 33;
    private static StatsManager instance = null;
    private TimerTask tickTask;
    /**
     * The non-null or null object passed to the most recent start.
     */
    private Object owner;
    private boolean running;
    private Timer timer;
    private int state;
    private PositionListener serviceHandler = null;
    private Classifier kdsRegistry = null;
    private ObjectList listeners = null;
    private ObjectList statistics = null;
    private String[] keys = null;
    private boolean[] flags = null;
    private boolean updated = false;
    ElapsedTimeStatistic eventSink;
    public RouteDistanceStatistic counter;
    private DistanceStart pollService;
    private int count;

    /**
     * Insertion order defines the indexes: each statistic gets the list size before it is added,
     * so eventSink is 0 and Altitude is 1, and getStatistic depends on this order.
     */
    private StatsManager() {
        statistics = new ObjectList(SIZE);
        listeners = new ObjectList(10);

        // Published before any statistic is built, so StatisticValue's static initializer gets
        // this object instead of starting a second construction.
        instance = this;
        serviceHandler = new ServiceHandler(this);
        eventSink = new ElapsedTimeStatistic(statistics.getSize());
        statistics.add(eventSink);
        statistics.add(new fendelor.kce.statistic.Altitude(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.GradientRecent(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.ProjectedValueStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.HourglassTimeStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.AltitudeMaxTrack(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.AltitudeMax(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.MinElevationStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.MinElevationRenveVel(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.AltitudeGain(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.DependentLapStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.LossStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.ElevationLossTotalStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.ElevationGainStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.AverageGainStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.AverageLossStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.ElevationLossStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.DistanceEnd(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.DistanceEndLegacy(statistics.getSize()));
        counter = new fendelor.kce.statistic.RouteDistanceStatistic(statistics.getSize());
        statistics.add(counter);
        pollService = new fendelor.kce.statistic.DistanceStart(statistics.getSize());
        statistics.add(pollService);
        statistics.add(new fendelor.kce.statistic.Distance(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.TotalDistanceStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.AdaptiveSpeedStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.SpeedAverage(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.SpeedAverageStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.MaxSpeedStatistic(statistics.getSize()));
        statistics.add(new fendelor.stats.statistic.SpeedRangeStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.PaceStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.PaceMaxAlt(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.PaceMax(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.PaceAverage(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.PaceAverageStatistic(statistics.getSize()));
        statistics.add(new fendelor.kce.statistic.CompassStatistic(statistics.getSize()));

        count = statistics.getSize();
        flags = new boolean[statistics.getSize()];
        kdsRegistry = new SpeedClassifier();
        // The classifier is the first registered listener, so it is told of every dispatch before
        // any later listener.
        addListener((ChangeListener) kdsRegistry);
        fendelor.kce.settings.Settings.getInstance().registerSettings();
        // Resets only if a current map already exists.
        reset();
    }

    /**
     * Stops with a null owner, so owner is not cleared; the next getInstance builds a fresh
     * manager with new statistic objects.
     */
    static public void releaseInstance() {
        if (instance != null) {
            instance.stop(null);
            instance = null;
        }
    }

    public StatisticValue getStatistic(int index) {
        // Slots not yet assigned hold -3000000; they give null like slots beyond the list.
        return index >= 0 && index < statistics.getSize() ? (StatisticValue) statistics.get(index) : null;
    }

    public ObjectList getGroup(int type) {
        if (statistics.isEmpty()) {
            return null;
        }
        // 1: all statistics, 2: enabled ones, otherwise enabled ones of the given type
        return (type == 1) ? statistics :
                (type == 2) ?
                        statistics.filter(new EnabledFilter(this)) :
                        statistics.filter(new TypeFilter(this, type));
    }

    /**
     * Creates the manager on first call; the constructor has already stored instance by the time
     * it returns.
     */
    public static StatsService getInstance() {
        if (instance == null) {
            synchronized (StatsManager.class) {
                if (instance == null) {
                    instance = new StatsManager();
                }
            }
        }

        return instance;
    }

    /**
     * With a null source or the same owner, values are kept; only a different non-null source
     * triggers resetAll. A failed registration is printed, and the timer still starts.
     */
    public boolean start(Object src) {
        state = 0;
        try {
            if (src != null && src != owner) {
                resetAll();
            }
            running = true;

            fendelor.coord.LocationProvider.getInstance().visitNode(serviceHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner = src;
        // The timer is reused across starts; a task is scheduled only if none is active, to run at
        // once and then every 1000 ms.
        if (timer == null) {
            timer = new Timer();
        }
        if (tickTask == null) {
            tickTask = new TickTask(this);
            timer.schedule(tickTask, 0, 1000L);
        }
        // True when the route distance counter already holds a positive value, e.g. when resuming
        // without a reset.
        return (counter != null && counter.getFloatValue() > 0.0);
    }

    /**
     * Owner is cleared only when src is the current owner, but collection stops for any caller.
     */
    public void stop(Object src) {
        stopTimer();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (src != null) {
            if (src == owner) {
                owner = null;
            }
        }
        running = false;
    }

    /**
     * Cancels the tick task and unregisters the handler while leaving the Timer alive, so a later
     * start can schedule a new task on it.
     */
    private void stopTimer() {
        try {
            if (tickTask != null) {
                tickTask.cancel();
                tickTask = null;
            }
            if (fendelor.coord.LocationProvider.instance != null) {
                fendelor.coord.LocationProvider.instance.leaveNode(serviceHandler);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Leaves running set and the Timer alive, then gives the elapsed-time statistic state 2 with a
     * null fix.
     */
    public void shutdown() {
        stopTimer();
        eventSink.apply((GpsFix) null, 2);
    }

    /**
     * Duplicate listeners are ignored.
     */
    public void addListener(ChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A fix counts only with fix type above 1 and a non-zero latitude, so a position at exactly
     * latitude 0 is dropped; updated is set either way.
     */
    public void onEvent(GpsFix event) {
        boolean ok = event != null &&
                event.getFixType() > 1 &&
                event.getLocation().getLatitude() != 0.0f;
        if (ok) {
            for (int i = 0; i < statistics.getSize(); i++) {
                StatisticValue stat = (StatisticValue) statistics.get(i);
                stat.apply(event, 1);
            }
        }
        updated = true;
    }

    public void update(GeoPoint g) {
        for (int i = 0; i < statistics.getSize(); i++) {
            StatisticValue stat = (StatisticValue) statistics.get(i);
            stat.onUpdate(g, 4);
        }
        updated = true;
    }

    /**
     * Does nothing while running; otherwise it applies state 4 to speed and altitude, and to the
     * two distance statistics only when the current map has a start position.
     */
    public void refresh(GpsFix event) {
        boolean running = isRunning();
        if (!running) {
            StatisticValue stat = getStatistic(fendelor.kce.statistic.AdaptiveSpeedStatistic.statisticId);
            if (stat != null)
                stat.apply(event, 4);
            stat = getStatistic(fendelor.kce.statistic.Altitude.altitudeSlot);
            if (stat != null)
                stat.apply(event, 4);
            if (fendelor.apps.commands.MapRegistry.getCurrentMap().getPositionController().getStartPosition() != null) {
                stat = getStatistic(fendelor.kce.statistic.DistanceEnd.endSlot);
                if (stat != null)
                    stat.apply(event, 4);
                stat = getStatistic(fendelor.kce.statistic.RouteDistanceStatistic.statisticId);
                if (stat != null)
                    stat.apply(event, 4);
            }
        }
    }

    public Classifier getRegistry() {
        return kdsRegistry;
    }

    /**
     * Listeners are not told here; reset follows this with dispatch.
     */
    public void resetAll() {
        StatisticValue stat;
        for (int i = 0; i < statistics.getSize(); i++) {
            stat = (StatisticValue) statistics.get(i);
            stat.reset();
        }
        updated = true;
        state = 2;
    }

    /**
     * Order: clear every value, then, if stopped, apply state 3 with a null fix to every
     * statistic, then dispatch 1 to listeners.
     */
    public void reset() {
        if (fendelor.apps.commands.MapRegistry.getCurrentMap() != null) {
            fendelor.apps.commands.MapRegistry.getCurrentMap().getPositionController().getStartPosition();
            resetAll();
            broadcastUpdate();
            dispatch(1);
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Listeners are called in registration order on the caller's thread, including the timer
     * thread.
     */
    final void dispatch(int state) {
        for (int i = 0; i < listeners.getSize(); i++) {
            ((ChangeListener) listeners.get(i)).onChange(state);
        }
    }

    /**
     * A running manager skips this pass.
     */
    private void broadcastUpdate() {
        if (!isRunning()) {
            StatisticValue stat;
            for (int i = 0; i < statistics.getSize(); i++) {
                stat = (StatisticValue) statistics.get(i);
                stat.apply(null, 3);
            }
        }
    }
}
