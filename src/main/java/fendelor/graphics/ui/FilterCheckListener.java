/*
 * Reacts to the filter check box of the record screen. Each toggle is saved as the "use filter"
 * property. When the current map's position controller has a track, the same value is set as that
 * track's append mode at once, so the filter changes during recording.
 */
package fendelor.graphics.ui;

import android.widget.CompoundButton;

import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.PositionController;
import fendelor.track.Track;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;

class FilterCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final RecordScreen owner;

    FilterCheckListener(RecordScreen recordScreen) {
        owner = recordScreen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        try
        {
            PositionController t = MapRegistry.getCurrentMap().getPositionController();
            // Saved before the null checks, so the choice is kept even when no track is open.
            PropertyManager.getInstance().setString("use filter", "" + isChecked);
            if (t != null)
            {
                Track track = t.getEndPosition();
                if (track != null)
                { 
                    track.setAppendMode(isChecked);
                }
            }
        }
        catch (Exception ex)
        {
            Logger.logException("#mFilterCheckBox.onCheckedChanged", ex);
        }
    }  
}
