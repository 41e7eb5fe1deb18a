package onyx.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import onyx.geo.BoundingBox;

/**
 * The area a licence is restricted to. In the licence's text content id it follows "#01#" as
 * "minLon,minLat,maxLon,maxLat" in degrees; in the record store "A0001" it is four doubles in the
 * same order.
 */
public class LicenseBox extends BoundingBox
{
    public LicenseBox(String text)
    {
        super(0, 0, 0, 0);
        String[] parts = text.trim().split(",");
        if (parts.length < 4)
        {
            throw new IllegalArgumentException("licence box: " + text);
        }
        minLon = Double.parseDouble(parts[0].trim());
        minLat = Double.parseDouble(parts[1].trim());
        maxLon = Double.parseDouble(parts[2].trim());
        maxLat = Double.parseDouble(parts[3].trim());
    }

    public LicenseBox(DataInputStream in) throws IOException
    {
        super(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
    }

    public void write(DataOutputStream out) throws IOException
    {
        out.writeDouble(minLon);
        out.writeDouble(minLat);
        out.writeDouble(maxLon);
        out.writeDouble(maxLat);
    }

    /** The same area: a stored licence with this box is the one a new licence replaces. */
    public boolean matches(LicenseBox other)
    {
        return other != null && minLon == other.minLon && minLat == other.minLat
                && maxLon == other.maxLon && maxLat == other.maxLat;
    }
}
