/*
 * Each RemoteApi call appends one element to each of the three parallel Vectors, so a test reads
 * an entry's label, Receiver and data at the same index. Page commands pass through addCommand
 * with the group's label, icon name and description.
 */
package fendelor.apps.commands;

import java.util.Vector;

/** A menu for the tests that keeps the labels and receivers added to it. */
public class RecordingMenu implements RemoteApi {
	public final Vector labels= new Vector();
	public final Vector receivers= new Vector();
	public final Vector data= new Vector();

	public Object addCommand(String label, String icon, String text, Receiver callback, Object userData) {
		labels.addElement(label);
		receivers.addElement(callback);
		data.addElement(userData);
		// The label is the handle that containsItem looks up, so two entries with the same label
		// give equal handles.
		return label;
	}

	public Object addPageCommand(CommandGroup group, Receiver callback, Object userData) {
		return addCommand(group.getLabel(), group.getIconName(), group.getDescription(), callback, userData);
	}

	public boolean containsItem(Object obj) {
		return labels.contains(obj);
	}

	public void refresh() {
	}
}
