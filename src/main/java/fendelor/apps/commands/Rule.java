package fendelor.apps.commands;

import app.map.MapSession;

/** Rule evaluated for a map session. */
abstract class Rule {
	/** Evaluates the rule. */
	protected abstract boolean handle(final boolean visible, final MapSession dashboard, final int xextMax, final int yextMax, final int zoom);
	
	/** @return parameter text of the rule. */
	protected abstract String getChecked();
}
