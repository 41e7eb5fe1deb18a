/*
 * AlertDialog whose content follows an n5oz model. The positive button tracks the model's command
 * list ch5e, the back key fires the model, and dismiss is held back while that list has entries.
 * dismissDialog closes without that check and first clears the title view's toast.
 */
package javax.microedition.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import java.util.Iterator;

import javax.microedition.midlet.MIDlet;

import fendelor.lang.Messages;

/**
 * Dialog tied to a n5oz model. The constructor gives the model a new title view, marks
 * its title as set and clears its command.
 */
class MessageDialog extends AlertDialog {

	final n5oz model;

    public MessageDialog(n5oz contextList, String title) {
	    super(MIDlet.getContext());
	    this.model = contextList;
	    setInverseBackgroundForced(true);
	    setIcon(0);
	    contextList.ci4y = new lw1r(contextList.gpc0);
	    setCustomTitle(contextList.ci4y);
	    contextList.dni2 = true;
	    contextList.setCommand((ProgressToast)null);
	    setCancelable(true);
    }

    /**
     * Base creation runs only while model.ww36 is set, and the flag is cleared so later calls skip
     * it; buttons are refreshed on every call.
     */
    protected void onCreate(Bundle savedInstanceState) {
	    if (model.ww36) {
		    model.ww36 = false;
			super.onCreate(savedInstanceState);
		}
	    updateButtons();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
	    if (hasFocus == true && model.ch5e.size() > 1) {
		    model.xcl5 = -1;
	    }
    }	

    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
		    // The model is fired before the key is passed on, so it sees the back press whatever
		    // the default handling then does.
		    model.fire(model.xl6v, model.zla8);
	    }
	    return super.onKeyDown(keyCode, event);
    }

    final void updateButtons() {
	    // getButton returns null until the dialog's buttons exist, so before creation this does
	    // nothing.
	    Button btn1 = getButton(DialogInterface.BUTTON_POSITIVE);
	    if (btn1 != null) {
		    int count = 0;
		    Object counted = null;
		    Iterator i = model.ch5e.iterator();
		    while (i.hasNext()) {
			    Command o = (Command)i.next();
			    // Commands whose ghm7 is 8 are left out. For commands with ghm7 8 and 4, count is
			    // 1 and the button shows the second one's text.
			    if (o.ghm7 != 8) {
				    counted = o;
				    count++;
				}
			}
		    // With no counted items the button is hidden, with one it shows that item's text,
		    // and with more it shows the options label.
		    if (count == 0) {
			    btn1.setText("");
			    btn1.setVisibility(View.INVISIBLE);
			}
		    else if (count == 1) {
			    btn1.setText((CharSequence)counted);
			    btn1.setVisibility(View.VISIBLE);
			}
		    else {
			    btn1.setText(Messages.actionsLabel);
			    btn1.setVisibility(View.VISIBLE);
			}
		    getButton(DialogInterface.BUTTON_NEGATIVE).setText(model.xl6v);
		}
	}

    public void dismissDialog() {
	    if (model.ci4y != null) {
		    model.ci4y.ges8((ProgressToast)null);
		}
	    super.dismiss();
    }

    public void dismiss() {
	    if (model.ch5e.size() == 0) {
		    dismissDialog();
		}
    }

    public void onCreateContextMenu(android.view.ContextMenu menu, View view, android.view.ContextMenu.ContextMenuInfo menuInfo) {
	    if (view instanceof uyrp) {
		    ((uyrp)view).onCreateContextMenu(menu, view, menuInfo);
		}
	}

    public boolean onContextItemSelected(MenuItem item) {
	    // Returning true reports every context item as handled without acting on it.
	    return true;
	}

    public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    return true;
	}
}
