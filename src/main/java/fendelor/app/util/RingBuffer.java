package fendelor.app.util;

/**
 * Implementation of a fixed-size ring buffer.
 */
public class RingBuffer
{

    private Refreshable[] slots;
    private int count;
    private int tail;


    /**
     * Implementation of a fixed-size ring buffer.
     *
     * @param size the number of allowed entries in the list
     */
    public RingBuffer(int size)
    {
        slots = new Refreshable[size];
        clear();
    }

    /**
     * Removes all entries from the buffer.
     */
    public void clear()
    {
        for (int i = 0; i < slots.length; i++)
            slots[i] = null;
        count = 0;
        tail = -1;
    }

    /**
     * Adds an entry to the buffer for later retrieval. If the buffer is full, the oldest entry is overwritten.
     *
     * @param ref the entry to add
     */
    public void add(Refreshable ref)
    {
        // Because tail starts at -1, the first add goes to slot 0. When the buffer is full, the
        // slot after tail holds the oldest entry, which gets overwritten. A size of 0 makes this
        // modulo throw ArithmeticException.
        int pos = (tail + 1) % slots.length;
        slots[pos] = ref;
        count++;
        // Count stops at capacity because overwritten entries cannot be popped again.
        if (count > slots.length)
            count = slots.length;
        tail = pos;
    }

    /**
     * Retrieves and removes the youngest entry from the buffer or null if no more entries exist.
     */
    public Refreshable pop()
    {
        Refreshable ref;
        if (count <= 0)
            ref = null;
        else
        {
            ref = slots[tail];
            tail--;
            count--;
            // Entries come out newest first. Tail wraps only while entries remain, so an emptied
            // buffer ends at -1, the same state as clear().
            if (tail < 0 && count > 0)
                tail = tail + slots.length;
        }
        return ref;
    }


} // end of class RingBuffer
