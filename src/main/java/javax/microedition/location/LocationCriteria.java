/*
 * Maps the location criteria calls onto android.location.Criteria. Horizontal and vertical
 * accuracy share Criteria's single accuracy value, so whichever is set last wins: setting
 * horizontal to 1 and then vertical to 2 makes both getters return 2. One call sets the speed and
 * bearing flags together.
 */
package javax.microedition.location;

import android.location.Criteria;

public class LocationCriteria extends Criteria{

	public boolean isCostEnabled(){
		// Cost enabled means cost allowed, which ProviderToggleTask checks before also using the
		// network provider.
		return super.isCostAllowed();
	}

	public int getVerticalAccuracy(){
		return super.getAccuracy();
	}

	public int getHorizontalAccuracy(){
		return super.getAccuracy();
	}

	public boolean isAltitudeRequired(){
		return super.isAltitudeRequired();
	}

	public void setHorizontalAccuracy(int accuracy){
		super.setAccuracy(accuracy);
	}

	public void setVerticalAccuracy(int accuracy){
		super.setAccuracy(accuracy);
	}

	public void setPowerLevel(int level){
		super.setPowerRequirement(level);
	}

	public void setCostAllowed(boolean allowed){
		super.setCostAllowed(allowed);
	}

	public void setSpeedAndBearingRequired(boolean required){
		super.setSpeedRequired(required);
		super.setBearingRequired(required);
	}

	public void setAltitudeRequired(boolean required){
		super.setAltitudeRequired(required);
	}

	/** setSpeedAndBearingRequired */
	public void ges8(boolean required){
		setSpeedAndBearingRequired(required);
	}

	/** setPowerLevel */
	public void ges8(int level){
		setPowerLevel(level);
	}
}
