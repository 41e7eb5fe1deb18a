/*
 * GeoPoint backed by a javax.microedition.location.Coordinates object. Getters read from it,
 * setters check ranges before writing to it, and distance and bearing delegate to it. Latitude and
 * longitude are stored as float. The distance and bearing methods cast the other point to
 * LocationCoordinate and throw ClassCastException for any other GeoPoint type.
 */
package fendelor.coord;

import fendelor.lang.Messages;
import fendelor.app.util.StringUtil;

/**
 * A coordinate with only one accuracy, latitude and Longitude valiable.
 */

public class LocationCoordinate extends GeoPoint {
    /**
     * Accessors dereference this without checks, so the constructor argument must not be null.
     */
    private javax.microedition.location.Coordinates location = null;
    @Override
    public Object clone()
    {
        // Returns a new LocationCoordinate built by copy rather than Object.clone's field copy.
        return this.copy();
    }
    public LocationCoordinate(){
        // The default point 0,0 with accuracy -1 reports isSet() as false.
        location = new javax.microedition.location.Coordinates(0.0F, 0.0F, -1.0F);
        this.selfRef = this;
    }
    public LocationCoordinate(javax.microedition.location.Coordinates na_location){
        location = na_location;
        this.selfRef = this;
    }
    @Override
    public float getAccuracy() {
        float v = location.ghm7();
        // An unknown (NaN) accuracy is reported as 0.
        if (Float.isNaN(v)){
            v = 0;
        }

        return v;
    }
    @Override
    public float getAltitude()
    {
        return location.getAltitude();
    }
    @Override
    public double getLongitude()
    {
        return location.ges8();
    }

    @Override
    public double getLatitude()
    {
        return location.ilgi();
    }

    @Override
    public void setAccuracy(float accuracy)
    {
       location.ges8(accuracy);
    }

    @Override
    public void setLatitude(double latitude)
    {
        // Out-of-range values throw before anything is written, so the stored point is unchanged
        // after bad input.
        if( Double.isNaN(latitude) || !(latitude>=-90.0) || !(latitude<=90.0) ){
            throw new IllegalArgumentException(StringUtil.format(Messages.ERR_LATITUDE_RANGE,new String[]{""+latitude}));
        }
        // The float cast rounds the value; near 48 degrees the float step is about 4e-6 degrees.
        location.ilgi( (float)latitude);
    }

    @Override
    public void setLongitude(double longitude)
    {

        if( Double.isNaN(longitude) || !(longitude>=-180.0) || !(longitude<=180.0 ) ){
            throw new  IllegalArgumentException(StringUtil.format(Messages.ERR_LONGITUDE_RANGE,new String[]{""+longitude}));
        }
        location.ghm7((float) longitude);
    }
    /**
     * Whether the stored coordinate differs from zero
     */
    @Override
    public boolean isSet(){
        // True when either latitude or longitude lies outside -0.1 to 0.1.
        return location.ges8()>0.1||location.ges8()<-0.1||location.ilgi()>0.1||location.ilgi()<-0.1;
    }
    /**
     * Return distance to point.
     * @param to
     */
    @Override
    public double distanceTo(GeoPoint to)
    {
        LocationCoordinate to_point = (LocationCoordinate)to;
        return location.ges8(to_point.location);
    }
    @Override
    public double distanceInMeters( GeoPoint to)
    {
        LocationCoordinate to_point = (LocationCoordinate)to;
        // The wrapped distance is passed to toMeters together with the original point.
        return toMeters(location.ges8(to_point.location),to);
    }
    @Override
    public float bearingTo(GeoPoint to )
    {
        LocationCoordinate to_point = (LocationCoordinate)to;
        return location.ilgi(to_point.location);

    }
    
    @Override
    public GeoPoint copy()
    {
        LocationCoordinate ret = new LocationCoordinate();
        // Values go through the range-checked setters of the new object; only latitude, longitude
        // and accuracy are set.
        ret.setLatitude(this.getLatitude());
        ret.setLongitude(getLongitude());
        ret.setAccuracy(getAccuracy());
        return ret;
    }
}
