package javax.microedition.midlet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;

import javax.microedition.widget.DisplayManager;
import javax.microedition.widget.Screen;

/**
 * The application as an Android Activity. Android's lifecycle drives the MIDlet hooks:
 * onCreate runs the first start (a64), onResume the resume (ch5e), onPause pauseApp and
 * onDestroy destroyApp. The class also holds the static context the rest of the layer uses.
 */
public abstract class MIDlet extends Activity {
	/**
	 * The running MIDlet, used as the application's Context.
	 */
	public static Context ges8;

	/**
	 * The Screen shown as dialog 0 (set by DisplayManager).
	 */
	public static Screen currentDialog;

	/**
	 * Pixels of the display height taken by the system (the status bar).
	 */
	public static int kfmz;

	/**
	 * Set by notifyDestroyed, so onDestroy does not run destroyApp a second time.
	 */
	private boolean destroyed;

	/**
	 * Returns the context of the running MIDlet.
	 */
	public static Context ges8() {
		return ges8;
	}

	public static Context getContext() {
		return ges8;
	}

	private static Resources resources() {
		return ges8 != null ? ges8.getResources() : Resources.getSystem();
	}

	/**
	 * Converts density-independent pixels to pixels.
	 */
	public static int dpToPx(int dp) {
		return Math.round(dp * resources().getDisplayMetrics().density);
	}

	public static int scaled(int dp) {
		return dpToPx(dp);
	}

	public static int ges8(int dp) {
		return dpToPx(dp);
	}

	/**
	 * Returns 0 in portrait and 1 in landscape orientation.
	 */
	public static int rwij() {
		return resources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
	}

	/**
	 * Returns whether the device reports a multi-touch screen.
	 */
	public static boolean l_() {
		return ges8 != null && ges8.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
	}

	/**
	 * Gives the touch feedback of a pressed button.
	 */
	public static void bibe() {
		if (ges8 instanceof Activity) {
			View decor = ((Activity)ges8).getWindow().getDecorView();
			decor.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
	}

	/**
	 * Returns the rotation of the display (Surface.ROTATION_*).
	 */
	public int i_() {
		return getWindowManager().getDefaultDisplay().getRotation();
	}

	/**
	 * First start of the application.
	 */
	protected abstract void a64();

	/**
	 * Resume of the application; also runs after the first start.
	 */
	protected void ch5e() {
	}

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	/**
	 * Opens the URI the application was started with.
	 */
	protected void ilgi(String uri) {
	}

	/**
	 * Reads an application property from the manifest's meta-data (activity first, then application).
	 */
	public String getAppProperty(String key) {
		try {
			PackageManager pm = getPackageManager();
			ActivityInfo activityInfo = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
			if (activityInfo.metaData != null && activityInfo.metaData.get(key) != null)
				return String.valueOf(activityInfo.metaData.get(key));
			ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null && appInfo.metaData.get(key) != null)
				return String.valueOf(appInfo.metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	/**
	 * Hands a URL to the platform; the MIDlet need not exit first.
	 */
	public boolean platformRequest(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return false;
	}

	/**
	 * The application has destroyed itself: finishes the activity.
	 */
	public void k_() {
		destroyed = true;
		finish();
	}

	public void notifyDestroyed() {
		k_();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ges8 = this;
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0)
			kfmz = getResources().getDimensionPixelSize(id);
		// the display exists from the start: the first start reads its screen class first
		DisplayManager.getInstance(this);
		a64();
		openIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		openIntent(intent);
	}

	private void openIntent(Intent intent) {
		if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null)
			ilgi(intent.getData().toString());
	}

	@Override
	protected void onResume() {
		super.onResume();
		ges8 = this;
		ch5e();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseApp();
	}

	@Override
	protected void onDestroy() {
		if (!destroyed) {
			destroyed = true;
			destroyApp(false);
		}
		super.onDestroy();
	}

	/**
	 * Dialog 0 is the native view of the current dialog Screen.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0 && currentDialog != null && currentDialog.getNativeView() instanceof Dialog)
			return (Dialog)currentDialog.getNativeView();
		return super.onCreateDialog(id);
	}
}
