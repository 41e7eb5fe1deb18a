/*
 * Runs as a worker: under this copier's own monitor it copies every slot's coordinates into the
 * pending buffer, then loads each pending tile through the map owner's loadImage, and at the end
 * clears offline mode and the running flag and wakes waiting threads.
 */
package app.map;

import fendelor.app.util.Logger;
import fendelor.lang.Messages;

class BufferCopier implements Runnable {
	final TileLoader2 owner;

	BufferCopier(TileLoader2 tileLoader2) {
		owner = tileLoader2;
	}

	@Override
	public void run() {
		synchronized(this) {
			for(int n=0; n < owner.slots.length; n++) {
				System.arraycopy(owner.slots[n], 0, owner.pending[n], 0, owner.pending[n].length);
			}
		}			
		for(int i=0; i<owner.slots.length; i++) {
			try {
				// An x value of -1 marks an empty slot, which is skipped.
				if(owner.pending[i][0] == -1 ) {
					continue;
				}
				owner.currentTileX=owner.pending[i][0];
				owner.currentTileY=owner.pending[i][1];
				if(owner.owner.offlineMode) {
					break;
				}
				try {
					owner.owner.loadImage(owner.currentTileX, owner.currentTileY,false, owner.owner.altListener);
				} catch (Exception e) {
					// loadImage passes an interrupt on without declaring it.
					if (e instanceof InterruptedException) {
						break;
					}
					throw e;
				}
			} catch (Exception e) {
				Logger.logException(Messages.loadFailed, e);
			}
		}
		owner.owner.offlineMode = false;
		owner.running=false;
		owner.wakeWaiters();
	}
}
