/*
 * Callback that receives an int state code; StatsManager sends 0 on each timer tick and 1 after a
 * reset.
 */
package app.stats;

public interface ChangeListener{
    void onChange(int state);
}
