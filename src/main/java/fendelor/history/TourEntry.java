/*
 * History entry for a tour, identified by its path. Loading reads tour.trk inside that path and
 * shows it. The track is named after the part of the path up to and including ".pk".
 */
package fendelor.history;

import fendelor.apps.commands.FlagValue;
import fendelor.apps.commands.MapRegistry;
import fendelor.track.Track;
import fendelor.track.sport.TourFile;

public class TourEntry implements HistoryEntry {
    private String path;

    public TourEntry(String path) {
        this.path = path;
    }

    public TourFile tourFile() {
        return new TourFile(this.path);
    }

    @Override
    public String getLabel() {
        return tourFile().path;
    }

    @Override
    public void load() {
        // For "/a/b.pk/x", i is 4 and the substring is "/a/b.pk"; without ".pk", i is -1 and only
        // the first two characters remain.
        int i = this.path.indexOf(".pk");
        TourFile file2 = new TourFile(this.path.substring(0, i + 3), "");

        String tourname = this.path + "/" + "tour.trk";
        Track t = new Track(false, tourname, true);
        t.setName(file2.path);
        MapRegistry.getCurrentMap().getPositionController().showTrack(t, true, FlagValue.TRUE);
    }

    @Override
    public String serialize() {
        // The path comes after the first semicolon, and History.parseEntry reads it back as the
        // second field.
        return "TourEntry" + ";" + this.path;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TourEntry) {
            return this.path.equals(((TourEntry) obj).path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.path.hashCode();
    }
}
