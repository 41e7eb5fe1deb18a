package javax.microedition.widget;

import android.view.ContextMenu;
import android.view.View;

/**
 * A view that fills its own context menu.
 */
public interface uyrp {
	void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);
}
