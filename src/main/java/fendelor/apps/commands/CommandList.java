package fendelor.apps.commands;

import onyx.ui.view.ChoiceItem;
import onyx.ui.view.ItemDescriptor;
import fendelor.ui.AppController;
import fendelor.lang.Messages;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;

/** Choice list of map nodes; selecting an entry applies its node. */
public class CommandList extends ChoiceItem implements javax.microedition.widget.qkk {
	private MapNode[] nodes;
	private javax.microedition.widget.Screen currentItem;
	
	/** Creates a new command list.
	 * @param name label of the list.
	 * @param nodes entries of the list. */
	public CommandList(String name, MapNode[] nodes) {
		super(name, 1);
		currentItem= null;
		addAction(AppController.defaultStyle);
		// The list receives its own events through ges8.
		setListener(this);
		setCommands(nodes);
	}
	
	/** Dismisses the list. */
	public void refresh2() {
		dismiss();
	}
	
	/** {@inheritDoc} */
	@Override
	public void ges8(javax.microedition.widget.Command selectedOption, javax.microedition.widget.Screen surface) {
		try {
			// Only the select command applies a node; any other option just dismisses the list.
			if (selectedOption == b_) {
				// Icons are redrawn so that only the chosen entry shows the selected state.
				updateStates(b_());
				MapNode node= nodes[b_()];
				node.execute(node);
			}
			refresh2();
		}
		catch (Exception x) {
			// Errors are logged, not rethrown, and the dismiss in the try block is then skipped.
			Logger.logException2(Messages.COMMAND_ERROR, x);
		}
	}
	
	private void updateStates(int selected) {
		for (int i= 0; i < nodes.length; ++i) {
			boolean state= i == selected;
			CommandGroup group= nodes[i].getBounds();
			ges8(i, group.getLabel(), IconLoader.loadStateIcon(group.getIconName(), state));
		}
	}
	
	private void setCommands(MapNode[] nodes) {
		this.nodes= nodes;
		
		int selected= 0;
		for (int index= 0; index < nodes.length; index++) {
			final ItemDescriptor group= toItemGroup(nodes[index]);
			addItem(group);
			// The last node that is not visible becomes the initial selection, or 0 when all are
			// visible.
			if (!nodes[index].isVisible())
				selected= index;
		}
		
		ges8(selected, true);
	}
	
	private static ItemDescriptor toItemGroup(final MapNode command) {
		final CommandGroup group= command.getBounds();
		// The icon state is the inverse of visibility, matching the selection rule in setCommands.
		boolean state= !command.isVisible();
		return new ItemDescriptor(group.getLabel(), IconLoader.loadStateIcon(group.getIconName(), state), group.getDescription(), -1, false, true);
	}
}
