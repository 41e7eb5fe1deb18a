/*
 * Shows a long-duration Toast whose custom view places an indeterminate spinner beside a white
 * label inside a boxed background. The Toast is built once, in the constructor, from the initial
 * label. setText changes only the stored text returned by toString and getString, not the label
 * already in the view. After cancel drops the Toast, show does nothing. The alternate names at the
 * end forward to show, cancel, setCentered, setText and toString.
 */
package javax.microedition.widget;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import javax.microedition.midlet.MIDlet;

import fendelor.apps.navBrowser.R;

public class ProgressToast 
{
	String text;
	int state = 0;
	int progress = -1;
	Toast toast = null;
	
	public ProgressToast(String label)
	{
		// A null label is rejected before any view is built.
		if (label == null) throw new NullPointerException();
		this.text = label;
		toast = buildToast(label);
	}
	
	public void show()
	{
		if (toast != null) toast.show();
	}
	
	public void cancel()
	{
		if (toast != null) toast.cancel();
		// Clearing the field makes later show calls do nothing; buildToast is only called from the
		// constructor, so the Toast is not rebuilt.
		toast = null;
	}

	public String toString()
	{
		return text;
	}

	public void setText(String newLabel)
	{
		if (newLabel == null) throw new NullPointerException();
		this.text = newLabel;
	}	
	
	private Toast buildToast(String allTexts)
	{
		// Assigns the field as well as returning it; the constructor then stores the same object
		// again.
		toast = new Toast(MIDlet.ges8());
		
		ProgressBar progressBar = new ProgressBar(MIDlet.ges8());
		progressBar.setIndeterminate(true);
		progressBar.setPadding(0, 0, 4, 0);
        
        RelativeLayout v = new RelativeLayout(MIDlet.ges8()); 
        LinearLayout l = new LinearLayout(MIDlet.ges8());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        v.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams ra = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        l.setLayoutParams(ra);
        l.setBackgroundResource(R.drawable.info_box);
        // The LinearLayout takes the spinner first and then the RelativeLayout holding the
        // vertically centred text, so the label follows the spinner in the default horizontal
        // order.
        l.addView(progressBar);
        l.setPadding(10, 4, 20, 4);
        
        TextView text = new TextView(MIDlet.ges8());
        text.setText(allTexts);
        text.setTextColor(0xffffffff);
    	RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.CENTER_VERTICAL);
    	text.setLayoutParams(rl);
    	
    	v.addView(text);
        l.addView(v);         
        	        	
    	toast.setView(l);
    	// LENGTH_LONG is the longer of Toast's two preset durations.
    	toast.setDuration(Toast.LENGTH_LONG);
    	return toast;
	}
	
	public void setCentered(boolean x)
	{
		// Only true changes gravity; false leaves whatever gravity the Toast already has.
		if (x)
		{
			toast.setGravity(android.view.Gravity.CENTER, 0, 0);
		}
	}

	/*
	 * The same operations under the other names callers use.
	 */
	public void ges8()
	{
		show();
	}

	public void ilgi()
	{
		cancel();
	}

	public void ges8(boolean centered)
	{
		setCentered(centered);
	}

	public void setString(String newLabel)
	{
		setText(newLabel);
	}

	public String getString()
	{
		return toString();
	}
}
