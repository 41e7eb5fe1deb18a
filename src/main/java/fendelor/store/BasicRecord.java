/*
 * Holds a record's name, data bytes and optional type as given; the two-argument constructor
 * leaves the type null, and getData returns the stored array itself, not a copy.
 */
package fendelor.store;

public class BasicRecord implements Record {
    private byte[] data;
    private String name;
    private String type;

    public BasicRecord(String name, byte[] data) {
        this(name, data, null);
    }

    public BasicRecord(String name, byte[] data, String type) {
        this.data = data;
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }

}
