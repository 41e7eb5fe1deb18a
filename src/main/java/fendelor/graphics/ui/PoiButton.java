package fendelor.graphics.ui;

import fendelor.apps.commands.MapRegistry;
import fendelor.poi.PoiManager;
import fendelor.track.Track;
import fendelor.track.TrackPoint;

/**
 * Record screen button that marks the current position of the recording as a point of the track.
 */
class PoiButton extends RecordButton
{
    PoiButton(RecordScreen owner, String normalImage, String activeImage, String label, String activeLabel,
            boolean toggle, boolean checked)
    {
        super(owner, normalImage, activeImage, label);
    }

    /**
     * The point is the last recorded one; before the first fix nothing is marked.
     */
    @Override
    public void ges8()
    {
        Track track = MapRegistry.getCurrentMap().getPositionController().getEndPosition();
        if (track != null && track.getLastPoint() != null)
        {
            PoiManager.getInstance().postTo(new TrackPoint(track.getLastPoint(), null, null), null);
        }
    }
}
