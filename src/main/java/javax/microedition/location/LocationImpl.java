package javax.microedition.location;

import android.location.Location;
import android.os.Bundle;

/**
 * Copy of an Android Location plus a GPS-fix flag and a fix type.
 */
public class LocationImpl extends Location{
	boolean gpsFix;
	int fixType;

	protected LocationImpl(Location loc, boolean gpsFix){
		this(loc, gpsFix, null);
	}

	protected LocationImpl(Location location, boolean gpsFix, Bundle extras){
		// Copies every field of the source location.
		super(location);
		// Null extras keep those copied from the source.
		if(extras != null)
			super.setExtras(extras);
		this.gpsFix=gpsFix;
	}

	public boolean isGpsFix(){return gpsFix;}

	public long getTimestamp(){
		return getTime();
	}

	public QualifiedCoordinates toCoordinates(){
		return new QualifiedCoordinates((float) getLatitude(),
			(float) getLongitude(),
			(float) getAltitude(),
			getAccuracy(),
			getAccuracy());
	}

	public float getSpeed(){
		return super.getSpeed();
	}

	public float getCourse(){
		return super.getBearing();
	}

	public void setFixType(int fixType){
		this.fixType=fixType;
	}

	// without altitude the fix type used for network locations is reported
	public int getFixTypeCode(){
		// Altitude exactly 0 always reports 131072, whatever setFixType stored.
		return getAltitude() == 0d ? 131072 : fixType;
	}

	/**
	 * Returns -1 when the extra is missing or its text is not an integer.
	 */
	public int getSatelliteCount(){
		try
		{
			String cnt=getExtra("satellites");
			return cnt != null ? Integer.parseInt(cnt) : -1;
		}
		catch(Exception e)
		{
			return -1;
		}
	}

	public String getExtra(String key){
		Bundle bundle = super.getExtras();
		if(bundle != null){
			// The value is read as text, so an Integer 7 becomes "7".
			Object value = bundle.get(key);
			if(value != null)
			return value.toString();
		}
		return null;
	}

	// The same accessors under the names the rest of the code calls them by

	/** isGpsFix: whether the location is a valid fix */
	public boolean ges8(){return gpsFix;}

	/** toCoordinates */
	public QualifiedCoordinates ghm7(){return toCoordinates();}

	/** getTimestamp */
	public long ilgi(){return getTimestamp();}

	/** getCourse */
	public float y82u(){return getCourse();}

	/** getSatelliteCount */
	public int a64(){return getSatelliteCount();}

	/** getFixTypeCode */
	public int bibe(){return getFixTypeCode();}
}
