package fendelor.track;

/**
	Interface defining a mutable track to be edited by the user.
*/
public interface TrackEditor
{
	boolean isSmoothed();
	TrackMode getMode();
	boolean isModified();
	/**
	 * Accepts null, which TrackSettingsForm passes whenever routing is off.
	 */
	void setMode(TrackMode mode);
	void setFileName(String fileName);
	void setLoop(boolean on);
	void setSmoothed(boolean smooth);
	/** Switches editing of the track on or off. */
	void setTrackingEnabled(boolean editEnabled);
}
