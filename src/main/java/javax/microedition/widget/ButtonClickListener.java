/*
 * Click handler for one ButtonBar button: it passes its bound command and the owner's resolved
 * delegate to the owner's selection listener, and does nothing while no listener is set.
 */
package javax.microedition.widget;

import android.view.View;

class ButtonClickListener
    implements View.OnClickListener
{
    final ButtonBar owner;
    final Command item;

    ButtonClickListener(ButtonBar owner, Command item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View view) {
        if (owner.selectionListener != null) {
            owner.selectionListener.onSelect(item, owner.resolveDelegate());
        }
    }
}
