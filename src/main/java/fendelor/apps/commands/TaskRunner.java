/*
 * Contract for queueing Runnables, either plainly or tied to a TrackPoint, for checking whether a
 * point is queued, and for exposing a Track.
 */
package fendelor.apps.commands;

import fendelor.track.Track;
import fendelor.track.TrackPoint;

public interface  TaskRunner {
    void start();
    void post(Runnable r);
    void postTo(TrackPoint nextPrefixStop, Runnable trackHandlerStarter);
    boolean isQueued(TrackPoint p);
    Track getHandler();
    void postAt(TrackPoint nextPrefixStop, Runnable trackHandlerStarter);
}
