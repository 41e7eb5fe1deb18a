/*
 * Describes one named way of sorting, with an id, a display label, a comparer and a direction
 * flag, and lets it be stored as text and restored. Instances are not changed after construction.
 * withDirection returns either the same object or a copy whose comparer is wrapped in a
 * ReverseComparator and whose flag is flipped. serialize and fromSerialized form a round trip. For
 * example, a mode with id "name" set to descending becomes "name;1". Reading "name;1" back finds
 * the mode with that id among the known modes and asks it for the descending direction.
 */
package fendelor.app.util;

public class SortOrder {
    private String id;
    private String label;
    private Comparer comparer;
    private boolean descending = false;

    public SortOrder(String id1, String label1, Comparer c) {
        this.id = id1;
        this.label = label1;
        this.comparer = !this.descending?new ReverseComparator(c):c;
    }

    /**
     * The copy keeps id and label. When reverse is true, it layers one more ReverseComparator over
     * the source's comparer and inverts its descending flag, so two reversals restore the original
     * direction.
     */
    private SortOrder(SortOrder m, boolean reverse) {
        this.id = m.id;
        this.label = m.label;
        this.comparer = reverse?new ReverseComparator(m.comparer):m.comparer;
        this.descending = m.descending;
        if(reverse) {
            this.descending = !this.descending;
        }

    }

    public SortOrder withDirection(boolean descending) {
        // Asking for the direction the mode already has returns this unchanged, so repeated calls
        // do not stack reversals.
        return this.descending != descending?new SortOrder(this, true):this;
    }

    public String getId() {
        return this.id;
    }

    public boolean isDescending() {
        return this.descending;
    }

    public String serialize() {
        return this.id + ";" + (this.descending?"1":"0");
    }

    public static SortOrder fromSerialized(SortOrder[] modes, String serialized) throws Exception {
        SortOrder mode = null;
        String[] parts = StringUtil.split(serialized, ';', 2);
        if(parts.length < 2) {
            // Text without the ';' separator, such as "name", gives fewer than two parts and is
            // rejected here.
            throw new Exception("#getOrderModeFromSerializedString - not enough parts:" + parts.length + "\"" + serialized + "\"!");
        } else {
            String id = parts[0];
            // Any second part other than exactly "1" means ascending; for example "name;0" and
            // "name;x" both give ascending.
            boolean desc = parts[1].equals("1");

            for(int i = 0; i < modes.length; ++i) {
                // The first mode in the array whose id matches is used; later duplicates are
                // ignored.
                if(modes[i].getId().equals(id)) {
                    mode = modes[i];
                    break;
                }
            }

            if(mode == null) {
                throw new Exception("#getOrderModeFromSerializedString - no OrderMode found for id \"" + id + "\"!");
            } else {
                return mode.withDirection(desc);
            }
        }
    }

    public String getLabel() {
        return this.label;
    }

    public Comparer getComparer() {
        return this.comparer;
    }
}
