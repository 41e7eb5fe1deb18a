/*
 * Timer driven by polling instead of a thread. start stamps the current time, and poll fires once
 * the interval has passed and restarts the period from that moment. A stamp of 0 means stopped, so
 * a stopped timer never fires.
 */
package fendelor.coord;

public abstract class PeriodicTimer
{
    public static int timeScale = 1;

    private long lastFireTime;

    private int intervalMs;

    private String label;

    public PeriodicTimer(int intervalSeconds)
    {
        setIntervalSeconds(intervalSeconds);
    }

    public void setIntervalSeconds(int intervalSeconds)
    {
        if (timeScale == 1)
        {
            intervalMs = intervalSeconds * 1000;
        } else
        {
            // timeScale is read only when an interval is set: 30 seconds at scale 2 gives 15000
            // ms. Later scale changes leave intervals already set unchanged.
            intervalMs = intervalSeconds * 1000 / timeScale;
        }
    }

    public void setLabel(String string)
    {
        label = string;
    }

    public boolean isRunning()
    {
        return lastFireTime != 0;
    }

    public void stop()
    {
        lastFireTime = 0L;
    }

    public void start()
    {
        lastFireTime = System.currentTimeMillis();
    }

    public boolean poll()
    {
        boolean fired;
        if (lastFireTime != 0 && System.currentTimeMillis()
                - lastFireTime >= intervalMs)
        {
            start();
            fire();
            fired = true;
        } else
        {
            fired = false;
        }
        return fired;
    }

    protected abstract void fire();

    @Override
    public String toString()
    {
        return label == null ? super.toString() : label;
    }

}
