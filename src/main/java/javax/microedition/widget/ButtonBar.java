/*
 * Abstract display item that keeps its Commands in a priority-ordered Vector and turns the visible
 * ones into a horizontal row of Android buttons. setCommand fills choices; setDialogHost builds
 * the buttons from them and records the form. Each button's click goes through ButtonClickListener
 * to the selection listener, with resolveDelegate() as the target item. setActive walks the built
 * buttons, so it needs setDialogHost to have run first. update reports changes to the item
 * listener with the same resolved target.
 */
package javax.microedition.widget;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import onyx.ui.view.IndexListener;
import fendelor.apps.navBrowser.R;

public abstract class ButtonBar extends DisplayItem implements IndexListener {
    protected DisplayItem delegate;
    private LinearLayout buttonRow;
    /**
     * Null until buildButtons first runs; setActive throws NullPointerException before that.
     */
    private ArrayList buttons;

    public void setDelegate(DisplayItem choiceOption) {
        delegate = choiceOption;
    }

    public Form getCommands() {
        return commands;
    }

    @Override
    public void setActive(boolean active) {
        // Only buttons from the last build are toggled; commands added since then have no button
        // yet.
        for (Iterator iter = buttons.iterator(); iter.hasNext();) {
            Button button = (Button)iter.next();
            button.setEnabled(active);
        }
    }

    /**
     * Simple data structure to keep the current commands
     */
    Vector choices = new Vector();
	private Form commands;

    @Override
    public void setCommand(Command choiceOption) {
        if (choiceOption == null) throw new NullPointerException();
        // A command already present, by equals, is ignored, so repeated calls never duplicate a
        // button.
        if (!choices.contains(choiceOption)) {
            boolean inserted = false;
            for (int j = 0; j < choices.size(); ++j) {
                Command item = (Command) choices.elementAt(j);
                // The command goes before the first entry with a strictly higher priority value,
                // so equal priorities keep their arrival order. Example: priorities [1, 3, 3] plus
                // a new 2 gives [1, 2, 3, 3]; a new 3 goes last.
                if (choiceOption.getPriority() < item.getPriority()) {
                    choices.insertElementAt(choiceOption, j);
                    inserted = true;
                    break;
                }
            }
            if (!inserted) {
                choices.addElement(choiceOption);
            }
        }
	}

    @Override
    public Vector getChildren() {
        return choices;
    }

    ItemListener itemListener;

    /**
	 * Sets the item state listener.
	 *
	 * @param l the new listener, or null to remove the old one
	 */
    @Override
    public void setListener(ItemListener l) {
        itemListener = l;
    }

    protected View getView2() {
        return getView();
    }

    @Override
    public abstract View getView();

    public DisplayItem resolveDelegate() {
        // Events report the delegate when one is set, so a choice option can stand in for this
        // bar.
        return delegate != null ? delegate : this;
    }

    SelectionListener selectionListener;

    @Override
    public void setContent(SelectionListener selist) {
        selectionListener = selist;
        View peer;
        // Nothing is wired when the subclass has no view yet; a later call is needed once it
        // exists.
        if ((peer = getView2()) != null) {
            peer.setOnClickListener(new SelectionClickListener(this));
        }
    }

    @Override
    public SelectionListener getSelectionListener() {
        return selectionListener;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void update() {
        if (itemListener != null)
            itemListener.onItemChanged(resolveDelegate());
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setTitle(String content) {
    }

    @Override
    public void setDialogHost(Form c) {
        // Buttons come from the commands present now; commands added afterwards appear only after
        // another setDialogHost call.
        buildButtons(choices);
        commands = c;
    }

    @Override
    public void setState(int newState) {
    }

    @Override
    public void onIndexChanged(int i) {
        // The index value is passed straight on as the background color value.
        setBackground(getView(), i);
    }

    static void setBackground(View view, int varbgndColor) {
        // Buttons take a drawable built by qsy.ges8 from the value; every other view gets it as a
        // plain color.
        if (view instanceof Button) {
            view.setBackgroundDrawable(qsy.ges8(varbgndColor));
        }
        else {
            view.setBackgroundColor(varbgndColor);
        }
    }

    @Override
    public void setForeground(int alpha) {

    }

    private void buildButtons(Vector buttons) {
        LinearLayout buttonBar = getButtonRow();
        // The buttons of an earlier call leave the row, so appending the item again does not add them twice.
        if (this.buttons != null)
            for (Iterator iter = this.buttons.iterator(); iter.hasNext();)
                buttonBar.removeView((View)iter.next());
        this.buttons = new ArrayList();
        for (int j = 0; j < buttons.size(); ++j) {
            Command choiceOption = (Command) buttons.elementAt(j);
            // Hidden commands stay in choices but get no button.
            if (!choiceOption.isVisible()) continue;
            Button choiceButton = new Button(MIDlet.getContext());
            String label = choiceOption.getText();
            this.buttons.add(choiceButton);
            // Labels shorter than two characters get a fixed 36dp width, others wrap their text;
            // e.g. "X" gives 36dp, "OK" wraps. Height is 36dp on Jelly Bean or later, otherwise it
            // fills the row. A null label text throws here.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(label.length() < 2 ?
                            MIDlet.dpToPx(36) :
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                                    MIDlet.dpToPx(36) : ViewGroup.LayoutParams.MATCH_PARENT
                    );
            // The 2dp left margin spaces the buttons apart in the row.
            params.setMargins(MIDlet.dpToPx(2), 0, 0, 0);
            choiceButton.setLayoutParams(params);
            choiceButton.setText(label);
            choiceButton.setBackgroundResource(R.drawable.custom_button);
            choiceButton.setTextColor(0xffffffff);
            choiceButton.setPadding(MIDlet.dpToPx(2), MIDlet.dpToPx(2), MIDlet.dpToPx(2), MIDlet.dpToPx(2));
            choiceButton.setOnClickListener(
                    new ButtonClickListener(this, choiceOption));
            buttonBar.addView(choiceButton);
        }
    }

    protected LinearLayout getButtonRow() {
        // Created once and reused by every rebuild, which is why old buttons must be removed
        // first.
        if (buttonRow == null) {
            buttonRow = new LinearLayout(MIDlet.getContext());
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonRow.setLayoutParams(params);
        }
        return buttonRow;
    }

    /**
     * Returns the form the item is on (null before it is appended).
     */
    public Form B_() {
        return commands;
    }
}
