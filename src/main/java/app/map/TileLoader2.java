/*
 * Tracks up to size tile coordinates in slots, with -1 marking a free slot, and loads them on a
 * background task. startLoading marks the loader busy and submits run. run copies slots into
 * snapshot under the lock, then loads each tile outside the lock through owner.loadImage. Every
 * pass ends with wakeWaiters, which releases threads blocked in awaitIdle or waitWhileBusy, or
 * clears busy itself when none are waiting.
 */
package app.map;

import fendelor.lang.Messages;
import fendelor.archive.HttpConnection;
import fendelor.ui.UserActivity;
import fendelor.app.util.Logger;
import fendelor.app.util.TaskExecutor;

/** 
 * A background map tile loader. This loader supports two modes:
 * singular (non-looped) mode and repeating mode.  
 * In repeating mode it schedules a follow-up task after each pass.
 */
public class TileLoader2 implements Runnable {

    final TileMap owner;
    int[][] slots;
    int[][] snapshot;
    int[][] pending;
    private boolean repeating;
    int currentTileX;
    int currentTileY;
    private boolean busy;
    private int retryCount;
    private int timeoutCount;
    private Runnable repaintTask;
    private int waiters;
    public boolean running;

    /**
     * @param owner the TileMap this loader belongs to
     * @param size number of slots
     */
    public TileLoader2(TileMap owner, int size) {
        this.owner = owner;
        // Clears the owner's offlineMode, and clearSlots then marks every slot free.
        owner.offlineMode = false;
        slots = new int[size][2];
        snapshot = new int[slots.length][2];
        pending = new int[slots.length][2];
        clearSlots();
    }

    public int size() {
        return slots.length;
    }
    
    /** sets repeating mode for the loader */
    public void setRepeating(boolean value) {
        repeating = value;
    }

    /**
     * Returns 0 when the tile already holds a slot and 1 otherwise, including when no slot was
     * obtained. With no free slot, each wait adds one to timeoutCount before a nested retry. Once
     * timeoutCount passes 60, a call throws IllegalArgumentException.
     */
    final synchronized int acquireSlot(int tx, int ty) {
        if (timeoutCount > 60) {
            throw new IllegalArgumentException("load timeout");
        }
        int slot = -1;
        // A match returns at once. Otherwise the last free slot seen by the scan is the one
        // claimed.
        for (int i = 0; i < slots.length; i++) {//check tiles list first
            if (slots[i][0] == tx && slots[i][1] == ty) {
                timeoutCount = 0;
                return 0;
            } else if (slots[i][0] == -1) {
                slot = i;//find free slot
            }
        }
        if (slot != -1) {//has slot for this tile?
            slots[slot][0] = tx;
            slots[slot][1] = ty;
        } else {
            try {
                // Waiting releases the lock, so clearSlots or other callers can change slots
                // meanwhile. An interrupt restores the thread's flag, which stops further retries.
                wait(1000);//each wait is a possible timeout 
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (retryCount < 10 && !Thread.currentThread().isInterrupted()) {
                timeoutCount++;
                acquireSlot(tx, ty);
            } else {//failed    	
                retryCount++;
            }
        }
        // Claiming a slot and giving up both reset timeoutCount.
        timeoutCount = 0;
        return 1;
    }

    public boolean hasSlot(int tx, int ty) {
        boolean exists = false;
        for (int i = 0, len = slots.length; i < len; i++) {//check tiles list first
            if (slots[i][0] == tx && slots[i][1] == ty) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * Frees every slot and resets both counters, so a later acquireSlot starts without earlier
     * timeouts.
     */
    public synchronized void clearSlots() {
        for (int i = 0; i < slots.length; i++) {
            slots[i][0] = -1;
            slots[i][1] = -1;
        }//no endless wait
        retryCount = 0;
        timeoutCount = 0;
    }
    
    /**
     * Waits up to 2 s or until notified. waiters counts the caller so wakeWaiters knows to notify.
     * busy is cleared after a timeout or a wake-up, but not after an interrupt.
     */
    public synchronized void awaitIdle() {
        try {        	
        	waiters++;
            wait(2000);
            busy = false;
        } catch (InterruptedException e) {
        } finally {
        	waiters--;
        }
    }

    /**
     * Notifies only when a thread is waiting, and that thread clears busy when it resumes. With no
     * waiters, busy is cleared here directly.
     */
    public void wakeWaiters() {
    	synchronized (this) {
    		if (waiters > 0) {
    			notifyAll();
    		}
    		if (waiters == 0) {
    			busy = false;
    		}
		}
    }
    
    /**
     * Blocks only while busy, for at most 10 s, and clears busy afterward unless interrupted.
     */
    final synchronized void waitWhileBusy() {
        if (busy) {
            long start = System.currentTimeMillis();
            try {
            	waiters++;
                wait(10000);
                busy = false;
            } catch (InterruptedException e) {
            } finally {
            	waiters--;
            }
        }
    }

    public synchronized boolean isIdle() {
        return !busy;
    }

    public synchronized void startLoading() {
        UserActivity.touch();
        // If the tile run is loading no longer holds a slot, HttpConnection.cancelled is set.
        if (!hasSlot(currentTileX, currentTileY)) {
            HttpConnection.cancelled = true;
        }
        busy = true;
        retryCount = 0;
        timeoutCount = 0;
        TaskExecutor.execute(this, 17, 0, false, 2);
    }

    @Override
    public void run() {
        running = true;
        synchronized (this) {
            // The copy is taken under the lock, so slots may change while this pass works on the
            // snapshot.
            for (int i = 0; i < snapshot.length; i++) {
                System.arraycopy(slots[i], 0, snapshot[i], 0, snapshot[i].length);
            }
        }
        for (int i = 0; i < snapshot.length; i++) {
            try {
                if (snapshot[i][0] != -1) {
                    currentTileX = snapshot[i][0];
                    currentTileY = snapshot[i][1];
                    // A non-null result marks that snapshot entry done and resets currentTileX. An
                    // exception is logged, and the loop moves on to the next tile.
                    if (owner.loadImage(currentTileX, currentTileY, repeating, owner.listener) != null) {
                        snapshot[i][0] = -1;
                        currentTileX = -1;
                    }
                }
            } catch (Exception e) {
            	Logger.logException(Messages.routeError, e);
            }
        }
        if (repeating) {
            // The BufferCopier is created once and reused on every later pass.
            if (repaintTask == null) {
                repaintTask = new BufferCopier(this);
            }
            TaskExecutor.execute(repaintTask, 29, 0, false, 2);
        } else {
            owner.offlineMode = false;
            running = false;
        }
        wakeWaiters();
    }
}
