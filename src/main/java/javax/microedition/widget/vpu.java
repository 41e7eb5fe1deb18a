package javax.microedition.widget;

import android.media.Ringtone;
import android.media.RingtoneManager;

import javax.microedition.midlet.MIDlet;

/**
 * The kind of an alert, and the sound that goes with it.
 */
public class vpu {
	public static final vpu ALARM = new vpu(1);
	public static final vpu CONFIRMATION = new vpu(2);
	public static final vpu ERROR = new vpu(3);
	public static final vpu INFO = new vpu(4);
	public static final vpu WARNING = new vpu(5);
	/**
	 * Plain information, the kind of the app's message alerts.
	 */
	public static final vpu bibe = INFO;
	/**
	 * The short confirmation sound ("Standard").
	 */
	public static final vpu ges8 = CONFIRMATION;
	public static final vpu y82u = ALARM;
	/**
	 * The sound of important notices ("Wichtig").
	 */
	public static final vpu ghm7 = WARNING;

	final int type;

	protected vpu(int type) {
		this.type = type;
	}

	/**
	 * Plays the sound of this kind: the alarm sound for ALARM, the notification sound otherwise.
	 * Returns false when the device has none.
	 */
	public boolean ges8(DisplayManager display) {
		if (MIDlet.ges8() == null)
			return false;
		int kind = this == ALARM ? RingtoneManager.TYPE_ALARM : RingtoneManager.TYPE_NOTIFICATION;
		Ringtone tone = RingtoneManager.getRingtone(MIDlet.ges8(), RingtoneManager.getDefaultUri(kind));
		if (tone == null)
			return false;
		tone.play();
		return true;
	}

	public boolean playSound(DisplayManager display) {
		return ges8(display);
	}
}
