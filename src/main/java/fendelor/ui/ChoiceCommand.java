/*
 * A task bound to a Choice; executing it calls the owner's loadDirSync with 0.
 */
package fendelor.ui;

import fendelor.util.Task;
import fendelor.app.util.MessageException;

class ChoiceCommand extends Task {//command

	final Choice owner;

	ChoiceCommand(Choice owner, String s, boolean asBack) {
		super(s, asBack);
		this.owner = owner;
	}

	@Override
	public void execute() throws MessageException {
		owner.loadDirSync(0);
	}
}
