/*
 * History entry for a track file, stored by its file name. Loading checks that the file exists and
 * shows a notice when it is missing; otherwise it builds the track and shows it. Equality and
 * hashing use the normalized name, so names that differ only after a '#' count as the same entry.
 */
package fendelor.history;

import fendelor.apps.commands.FlagValue;
import fendelor.apps.commands.MapRegistry;
import fendelor.archive.FileTask;
import fendelor.lang.Messages;
import fendelor.track.Track;
import fendelor.ui.Dialogs;

public class TrackEntry implements HistoryEntry {
    private String name;

    public TrackEntry(String fileName) {
        this.name = fileName;
    }

    @Override
    public String getLabel() {
        // The label is only the file-name part of the stored path.
        if (this.name != null)
            return FileTask.getFileName(this.name);
        else
            return null;
    }

    @Override
    public void load() {
        if (!FileTask.exists(this.name)) {
            Dialogs.showNotice(Messages.trackLabel, Messages.TRACK_MISSING);
            return;
        }

        Track track = new Track(this.name);
        if (track != null) {
            MapRegistry.getCurrentMap().getPositionController().showTrack(track, false, FlagValue.TRUE);
        }
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String serialize() {
        return "TrackEntry" + ";" + this.name;
    }

    @Override
    public boolean equals(Object obj) {
        String other;
        if (obj instanceof TrackEntry) {
            other = ((TrackEntry) obj).name;
            // A null name on either side never matches, even against another null name.
            return this.name != null && other != null && TrackEntry.normalize(this.name).equals(TrackEntry.normalize(other));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal entries normalize to the same string, so they hash alike.
        return this.name != null ? TrackEntry.normalize(this.name).hashCode() : 0;
    }

    // replaces everything from the '#' onwards with the file extension
    private static String normalize(String k) {
        int i = k.indexOf('#');
        String ext;
        // A '#' at index 0, or none at all, leaves the name unchanged.
        if (i > 0) {
            ext = FileTask.getExtension(k);
            k = k.substring(0, i) + ext;
        }
        return k;
    }
}
