/*
 * Wraps a horizontal progress bar as a display item whose other hooks do nothing or return null or
 * 0. The constructor sets the bar's maximum, progress and indeterminate mode. ges8 stores a new
 * value and posts this object to the handler, so run() applies it on the thread whose looper the
 * handler was bound to when the item was built. ilgi, by contrast, sets the maximum directly on
 * the calling thread.
 */
package javax.microedition.widget;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * Progress bar item; most DisplayItem hooks are no-ops.
 */
public class o1dp extends DisplayItem implements Runnable {

	private Handler ilgi= new Handler();
	private int y82u= 0;
	private int bibe= 0;
	private ProgressBar ghm7;

	public o1dp(String title, boolean indeterminate, int max, int progress) {
		bibe= max;
		this.y82u= progress;
		ghm7= new ProgressBar(MIDlet.ges8(), null, android.R.attr.progressBarStyleHorizontal);
		ghm7.setMax(max);
		ghm7.setProgress(progress);
		ghm7.setIndeterminate(indeterminate);
	}
	
	@Override
	public SelectionListener getContent() {
		return null;
	}

	@Override
	public View getView() {
		return ghm7;
	}

	@Override
	public void update() { }

	@Override
	public void setListener(ItemListener listener) {	}

	@Override
	public void setTitle(String text) { }

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void setState(int state) { }

	@Override
	public void setCommand(Command command) { }

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public Vector getChildren() { return null; }

	@Override
	public void setContent(SelectionListener listener) { }

	// updates the bar on the handler's thread
	public void ges8(int progressValue) {
		// Only the latest stored value is applied, so several posts made before run() all show the
		// last one.
		this.y82u= progressValue;
		ilgi.post(this);
	}

	@Override
	public void run() {
		ghm7.setProgress(y82u);
	}

	public void ilgi(int value) {
		ghm7.setMax(value);
	}

	@Override
	public void setDialogHost(Form cmdHost) { }

}
