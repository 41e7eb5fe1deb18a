/*
 * Builds the header row of a list dialog: a title that takes all spare width, then a ticker text
 * and a 24 dp indeterminate spinner, both hidden until a ticker is given. setCommand and ges8 show
 * or hide the ticker; setTitle changes only the title text.
 */
package javax.microedition.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import javax.microedition.midlet.MIDlet;

/**
 * Title of a list dialog; while a ticker is set it shows a spinner and the ticker's text.
 */
class lw1r extends LinearLayout {
    final TextView title;
    final ProgressBar spinner;
    final TextView tickerText;

    lw1r(String text) {
        super(MIDlet.getContext());
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = MIDlet.dpToPx(8);
        setPadding(pad, pad, pad, pad);
        title = new TextView(getContext());
        title.setTextSize(18);
        title.setText(text);
        // Zero width with weight 1 lets the title fill whatever the ticker text and spinner leave.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tickerText = new TextView(getContext());
        addView(tickerText);
        spinner = new ProgressBar(getContext());
        spinner.setIndeterminate(true);
        addView(spinner, new LayoutParams(MIDlet.dpToPx(24), MIDlet.dpToPx(24)));
        // The cast selects the ProgressToast overload; starting with null hides the ticker views.
        ges8((ProgressToast)null);
    }

    /**
     * Shows the ticker, or hides it when null.
     */
    void ges8(ProgressToast ticker) {
        int visibility = ticker != null ? View.VISIBLE : View.GONE;
        spinner.setVisibility(visibility);
        tickerText.setVisibility(visibility);
        // The text is taken from the ticker's toString once, at this call.
        tickerText.setText(ticker != null ? ticker.toString() : "");
    }

    void setCommand(ProgressToast ticker) {
        ges8(ticker);
    }

    void setTitle(String text) {
        title.setText(text);
    }
}
