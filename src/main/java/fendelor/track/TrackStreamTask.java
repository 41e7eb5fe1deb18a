/*
 * File task that reads a track from a path into its owner. In direct mode it reads the stream with
 * readStream; in non-raw direct mode it reads only when hasWaypoints is 0 or exceeds the pending
 * count, and then always records stats. Otherwise the stream goes to parseStream together with the
 * observer and the finish flag.
 */
package fendelor.track;

import java.io.InputStream;
import java.io.OutputStream;
import fendelor.archive.FileTask;

class TrackStreamTask extends FileTask
{
  final boolean direct;

  final boolean useRaw;

  final Track owner;

  final boolean reload;

  final RouteObserver options;

  final boolean finish;

  TrackStreamTask(Track owner, String path, boolean direct, boolean useRaw,
    boolean reload, RouteObserver options, boolean finish)
  {
    super(path);
    this.owner = owner;
    this.direct = direct;
    this.useRaw = useRaw;
    this.reload = reload;
    this.options = options;
    this.finish = finish;
  }

  @Override
  protected void transferData(InputStream in, OutputStream out, Object fileObject)
  {
    if (direct)
    {
      if (useRaw)
      {
        owner.readStream(in, reload);
      }
      else
      {
        // When hasWaypoints is positive but not above the pending count, the stream is skipped and
        // only the stats are recorded.
        if (owner.recorder.hasWaypoints > owner.recorder.pending.getSize()
          || owner.recorder.hasWaypoints == 0)
        {
          owner.readStream(in, reload);
        }
        owner.recordStats();
      }
    }
    else
    {
      owner.parseStream(in, useRaw, options, finish);
    }
  }
}
