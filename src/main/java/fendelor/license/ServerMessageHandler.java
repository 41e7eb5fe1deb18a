/*
 * Report writer that treats each written string as a magic key: every write creates a
 * MagicDeactivationTask for that string, titled Messages.MAGIC_TITLE, and starts it.
 */
package fendelor.license;

import fendelor.lang.Messages;
import fendelor.app.util.ReportWriter;

// -----------------------------------------------------------------------------

final class ServerMessageHandler
  implements
    ReportWriter
{
  // ---------------------------------------------------------------------------

  @Override
  public void write(String s)
  {
    MagicDeactivationTask dTask =
      new MagicDeactivationTask(this, Messages.MAGIC_TITLE, s) ;
    dTask.start() ;
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
