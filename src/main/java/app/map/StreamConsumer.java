/*
 * Downloads from url as a file task and has the given ConfigTable read the incoming stream
 * directly, ignoring the output stream and the source.
 */
package app.map;

import java.io.InputStream;
import java.io.OutputStream;
import fendelor.archive.FileTask;
import fendelor.app.util.ConfigTable;

class StreamConsumer extends FileTask
{
   final MapDownloadScreen owner;
   final ConfigTable listener;

   StreamConsumer(MapDownloadScreen owner, String url, ConfigTable listener)
   {
      super(url);
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   protected void transferData(InputStream in, OutputStream out, Object source)
   {
      listener.loadFrom(in);
   }
}
