package fendelor.apps.commands;

import fendelor.track.Track;

/**
 * Listener notified of track changes.
 */
public interface ChangeListener
{
    /**
     * Gets the changed track and a flag telling whether its content changed.
     */
    void onChange(Track track, boolean contentChanged);
}
