/*
 * Ownership lock keyed by object identity: tryAcquire takes it only when it is free, acquire waits
 * for it, and release frees it for the current owner only and wakes one waiter.
 */
package fendelor.app.util;

/**
 * Custom lock class.
 *
 * IMP: manipulate "owner" only locked (synchronized)
 */
public final class LoadingLock {
  public Object owner = null;

  public boolean tryAcquire( Object key ) {
    synchronized( this ) {
      if( owner == null ) {
        owner = key;
        return true;
      }
      else {
        return false;
      }
    }
  }

  public void acquire( Object key ) {
    synchronized( this ) {
      // An owner calling acquire again with the same key returns at once.
      if ( owner != key ) {
        // Waits at most 40 rounds of 100 ms, about four seconds, then takes ownership even if
        // another key still holds it and logs an error; interrupts are swallowed and the wait
        // continues.
        int timeout = 40;

        while( owner != null && timeout-- > 0 ) {
          try {
            wait( 100 );
          }
          catch( InterruptedException ie ) {}
        }

        if ( timeout <= 0 ) {
          Logger.logError( "LoadingLock sync. Error!" );
        }

        owner = key;
      }
    }
  }

  public void release( Object key ) {
    synchronized( this ) {
      // Keys are compared by reference, so a different key object never releases the lock.
      if ( owner == key ) {
        owner = null;
        notify();
      }
    }
  }
}
