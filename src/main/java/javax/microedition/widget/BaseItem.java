package javax.microedition.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.microedition.midlet.MIDlet;

/**
 * An item with a label above its content: a peer view (a text or a button) or a container of
 * option views, followed by the row of command buttons.
 */
public abstract class BaseItem extends ButtonBar {
    private String label;
    private TextView labelView;
    private View peer;
    private View container;
    private LinearLayout layout;

    protected BaseItem(String label) {
        this.label = label;
    }

    /**
     * Sets the view that shows the item's text.
     */
    protected void setPeer(View view) {
        peer = view;
    }

    public View getPeerView() {
        return peer;
    }

    /**
     * Sets the view that holds the item's options.
     */
    protected void attachTo(View view) {
        container = view;
    }

    public View getContainer() {
        return container;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String text) {
        label = text;
        if (labelView != null) {
            labelView.setText(text);
            labelView.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the text of the peer.
     */
    public String getText() {
        return peer instanceof TextView ? ((TextView)peer).getText().toString() : null;
    }

    public void setText(String text) {
        if (peer instanceof TextView)
            ((TextView)peer).setText(text);
    }

    public void setEnabled(boolean enabled) {
        if (peer != null)
            peer.setEnabled(enabled);
        if (container != null)
            container.setEnabled(enabled);
    }

    @Override
    public void setActive(boolean active) {
        setEnabled(active);
    }

    @Override
    public String getTitle() {
        return label;
    }

    @Override
    public void setTitle(String title) {
        setLabel(title);
    }

    @Override
    protected View getView2() {
        return peer;
    }

    /**
     * The label, the content and the command buttons, top to bottom.
     */
    @Override
    public View getView() {
        if (layout == null) {
            layout = new LinearLayout(MIDlet.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            labelView = new TextView(MIDlet.getContext());
            labelView.setTextColor(0xF0000000);
            labelView.setText(label);
            labelView.setVisibility(label != null ? View.VISIBLE : View.GONE);
            layout.addView(labelView);
            View content = container != null ? container : peer;
            if (content != null && content.getParent() == null)
                layout.addView(content);
            layout.addView(getButtonRow());
        }
        return layout;
    }

    /*
     * Text operations under the other names callers use.
     */
    public void ilgi(String text) {
        // setText's own work: onyx.ui.view.Label's setText calls this name
        if (peer instanceof TextView)
            ((TextView)peer).setText(text);
    }

    /**
     * Sets the font of the text.
     */
    public void ges8(uywz font) {
        if (peer instanceof TextView && font != null) {
            ((TextView)peer).setTypeface(font.paint.getTypeface());
            ((TextView)peer).getPaint().setUnderlineText(font.paint.isUnderlineText());
            ((TextView)peer).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, font.paint.getTextSize());
        }
    }

    public void setFont(uywz font) {
        ges8(font);
    }

    /**
     * Sets the colour (ARGB) of the text.
     */
    public void bibe(int argb) {
        if (peer instanceof TextView)
            ((TextView)peer).setTextColor(argb);
    }
}
