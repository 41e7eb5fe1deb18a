package fendelor.coord;

import java.util.Hashtable;

/**
 * Positions held for the map's animations, one slot per animation id. A finished animation
 * releases its slot.
 */
public class PositionCache {

    private static final Hashtable slots = new Hashtable();

    /** Drops the position held in the slot; an empty slot is left as it is. */
    public static void release(int cacheId) {
        slots.remove(Integer.valueOf(cacheId));
    }
}
