/*
 * Holds the height and slope byte arrays for one elevation tile at tileX, tileY. Identity comes
 * only from key, so tiles with the same key are equal and hash alike whatever their coordinates or
 * data.
 */
package app.map;

public class ElevationTile {

    public int tileX;
    public int tileY;
    public String key;
    public byte[] heightData;
    public byte[] slopeData;

    public ElevationTile(int tx, int ty, String key) {
        this.tileX = tx;
        this.tileY = ty;
        this.key = key;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof ElevationTile ? key.equals(((ElevationTile) object).key) : false;
    }

    @Override
    public String toString() {
        return "#ElevationTile " + key + " " + heightData + ", " + slopeData;
    }
}
