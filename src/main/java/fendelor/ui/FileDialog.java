/*
 * A choice list that adds entries later through AppController.postToDisplay. showFileDialog wraps
 * its arguments in a DeferredCall3, and openDialog builds an ItemDescriptor, adds it, and stores
 * the context under the returned id for getDialogData.
 */
package fendelor.ui;

import java.util.Hashtable;

import onyx.ui.view.ChoiceItem;
import onyx.ui.view.ItemDescriptor;

class FileDialog extends ChoiceItem {
	private Hashtable dataByRequest = new Hashtable();

	public FileDialog(String text, int strategy) {
		super(text, strategy);
	}

	public void showFileDialog(String txt, javax.microedition.widget.Image image, Object context, boolean flag, TextMapper hint, javax.microedition.widget.Command[] items) {
		DeferredCall3 call = new DeferredCall3(this, txt, image, context, flag, hint, items);
		AppController.postToDisplay(call);
	}

	final void openDialog(String txt, javax.microedition.widget.Image image, Object context, boolean sign, TextMapper hint, javax.microedition.widget.Command[] items) {
		ItemDescriptor descriptor;

		// A TextMapper supplies the translated title and the description for txt; without one, the
		// raw text is used with an empty description.
		if (hint != null) {
			descriptor = new ItemDescriptor(hint.translateKey(txt), image, hint.getDescription(txt), -1, true);
		} else {
			descriptor = new ItemDescriptor(txt, image, "", -1, true);
		}

		// Supplying commands marks the descriptor as checked and attaches them.
		if (items != null) {
			descriptor.checked = true;
			descriptor.items = items;
		}

		int id = addItem(descriptor);
		// context must not be null, since Hashtable rejects null values; a repeated id replaces
		// the earlier context, and an unknown id reads back as null.
		dataByRequest.put(new Integer(id), context);
	}

	public Object getDialogData(int i) {
		return dataByRequest.get(new Integer(i));
	}


	@Override
	public String toString() {
		return "FileDialog(" + super.toString() + ")";
	}
}
