/*
 * ButtonBar holding an editable text field, with an optional label above it, in a vertical
 * container that getView returns. Text, constraints and maximum size are read and written through
 * the field. Constraints are Android InputType values; they are applied to the field and also
 * kept, so getInputType returns the last one set.
 */
package javax.microedition.widget;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.microedition.midlet.MIDlet;

import fendelor.apps.navBrowser.R;

public class TextFieldItem extends ButtonBar {

    private int inputType;
    /**
     * Created in the field initializer, so it exists before the constructor body configures it.
     */
    private LinearLayout container = new r8h1(this);
    private EditText editText;
    TextView labelView;

    public EditText getEditText() { return editText; }
    
	/**
	 * Each state sets its own text color and background resource, so after any call the field's
	 * look follows setActive rather than the constructor's setup.
	 */
	@Override
	public void setActive(boolean enabled) {
		super.setActive(enabled);
		editText.setEnabled(enabled);
		if (enabled) {
			editText.setTextColor(0xF0053868);
			editText.setBackgroundResource(R.drawable.texteditbg);
		}
		else {
			editText.setTextColor(0x60606060);
			editText.setBackgroundResource(R.drawable.texteditbg_disabled);
		}
	}    
    
    public TextFieldItem(String label, String initValue, int maxSize, int constraints) {
	    container.setOrientation(LinearLayout.VERTICAL);
	    LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	    container.setLayoutParams(params0);

	    editText = new otn(this, MIDlet.getContext(), this);
	    setInputType(constraints);
	    editText.setTextColor(0xF0053868);
	    editText.setText(initValue);
	    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
	    editText.setLayoutParams(params1);
	    editText.setBackgroundResource(R.drawable.texteditbg);
	    editText.setMinimumHeight(MIDlet.scaled(36));
		// getBackground can be null. Alpha 160 of 255 leaves the background partly see-through.
		if (editText.getBackground() != null) {
			editText.getBackground().setAlpha(160);
		}
		// Without a label no view is made here; setTitle can add one later at index 0, keeping it
		// above the field.
		if (label != null && label != "") {
		    labelView = new TextView(MIDlet.getContext());
		    labelView.setTextColor(0xF0000000);
			labelView.setText(label);
		    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			labelView.setLayoutParams(params2);
			container.addView(labelView);
	    }
	    // The field goes into the ButtonBar's row, and that row goes under any label, so a label,
	    // when present, is first in the container.
	    getButtonRow().addView(editText);
	    container.addView(getButtonRow());
	    container.invalidate();
	    this.maxSize = maxSize;
	    // A maxSize of 0 or less adds no filter, so length is then unlimited. With 10, input past
	    // 10 characters is cut off by the filter.
	    if (maxSize > 0)
	        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxSize)});
    }

    /*
     * Constraints are android InputType values; these name the ones the text fields use.
     */
    public static final int ANY = InputType.TYPE_CLASS_TEXT;
    /**
     * Each constant combines an InputType class with variation or flag bits. DECIMAL adds the
     * decimal flag to NUMERIC, so it also allows a sign.
     */
    public static final int EMAILADDR = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    public static final int NUMERIC = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
    public static final int PHONENUMBER = InputType.TYPE_CLASS_PHONE;
    public static final int URL = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
    public static final int DECIMAL = NUMERIC | InputType.TYPE_NUMBER_FLAG_DECIMAL;

    private int maxSize;

    /*
     * The same operations under the other names callers use.
     */
    public String ot3q() {
        return getText();
    }

    public String getString() {
        return getText();
    }

    public void ilgi(String text) {
        setText(text);
    }

    public void setString(String text) {
        setText(text);
    }

    public void ges8(int constraints) {
        setInputType(constraints);
    }

    public void setConstraints(int constraints) {
        setInputType(constraints);
    }

    public int ww36() {
        return getInputType();
    }

    public int getConstraints() {
        return getInputType();
    }

    public int xl6v() {
        return maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Length of the current text, read from the field on each call.
     */
    public int size() {
        return getText().length();
    }

    public String getText() {
	    return editText.getText().toString();
    }

    public void setText(String text) {
	    editText.setText(text);
    }

    /**
     * View.getWidth is 0 until the field has been laid out.
     */
    public int getFieldWidth() {
	    return editText.getWidth();
    }

    /**
     * getInputType reads this copy, not the view, so a type set on the view some other way is not
     * reflected there.
     */
    public void setInputType(int type) {
	    editText.setInputType(type);
	    inputType = type;
    }

    public int getInputType() {
	    return inputType;
    }

    public String getTitle() {
	    if (labelView == null) {
		    return null;
	    }
	    return labelView.getText().toString();
    }

    /**
     * The first call creates the label and inserts it at index 0, above the field row; later calls
     * only change its text.
     */
    public void setTitle(String title) {
	    if (labelView == null) {
		    labelView = new TextView(MIDlet.getContext());
		    labelView.setTextColor(0xF0000000);
		    labelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		    container.addView(labelView, 0);
	    }
	    labelView.setText(title);
    }

    public View getView() {
	    return container;
    }

    protected View getView2() {
		return null;
	}
}
