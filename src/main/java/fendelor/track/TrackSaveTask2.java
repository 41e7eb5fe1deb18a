/*
 * File task that writes the owner's track in its saveFormat with the task's operation, then
 * settles statistics and notifies. After the write, a track with zero distance gets its statistics
 * recorded and a stats-based name unless the owner is still recording. In either case the owner is
 * then flagged statsUpdated. onDone, if given, is posted to the display.
 */
package fendelor.track;

import java.io.InputStream;
import java.io.OutputStream;
import fendelor.archive.FileTask;
import fendelor.ui.AppController;

class TrackSaveTask2 extends FileTask
{
  final Track owner;

  final Track track;

  final Runnable onDone;

  TrackSaveTask2(Track owner, String name, int operation, Track track,
    Runnable onDone)
  {
    super(name, operation);
    this.owner = owner;
    this.track = track;
    this.onDone = onDone;
  }

  @Override
  protected void transferData(InputStream in, OutputStream out, Object fileObject)
  {
    owner.writeTrack(out, owner.saveFormat, 0, operation);
  }

  @Override
  public void afterRun()
  {
    // The check reads track's stats, while recordStats runs on owner; both are passed in
    // separately.
    if (track.stats.distance == 0)
    {
      if (!owner.recording)
      {
        try
        {
          owner.recordStats();
        }
        catch (Exception e)
        {
          // A failure in recordStats is only printed; the rename and the flag still follow.
          e.printStackTrace();
        }
        TrackUtils.renameTrackWithStats(track, true);
      }
      owner.statsUpdated = true;
    }
    if (onDone != null)
    {
      AppController.postToDisplay(onDone);
    }
  }
}
