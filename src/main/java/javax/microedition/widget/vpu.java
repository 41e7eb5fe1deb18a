package javax.microedition.widget;

/**
 * The kind of an alert.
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

	final int type;

	protected vpu(int type) {
		this.type = type;
	}
}
