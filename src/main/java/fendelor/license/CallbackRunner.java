/*
 * Wraps a Plugin so that its requestInit call can be handed to anything that runs a Runnable, such
 * as a Thread, with the owning LicenseManager stored alongside. Each run call invokes requestInit
 * once, on whatever thread runs it.
 */
package fendelor.license;

import fendelor.plugins.Plugin;

// -----------------------------------------------------------------------------

class CallbackRunner
  implements
    Runnable
{
  // ---------------------------------------------------------------------------

  final LicenseManager owner ;
  final Plugin callback ;

  // ---------------------------------------------------------------------------

  CallbackRunner(LicenseManager owner, Plugin callback)
  {
    this.owner = owner ;
    this.callback = callback ;
  }

  // ---------------------------------------------------------------------------

  @Override
  public void run()
  {
    callback.requestInit() ;
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
