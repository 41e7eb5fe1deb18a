package fendelor.ui;

import fendelor.app.util.TaskExecutor;

class SelectHandler extends TitledItem {
	final Choice owner;

	SelectHandler(Choice owner, String src, String dst, String icon) {
		super(src, dst, icon);
		this.owner = owner;
	}

	@Override
	public void ges8(javax.microedition.widget.av5z c, javax.microedition.widget.Screen s) {
		TitledItem item = (TitledItem) s;

		// The default style command collapses the owner's closeMapItem. Any other command runs a
		// SelectTask through TaskExecutor.
		if (c == AppController.defaultStyle) {
			Choice.expand(owner.closeMapItem, false);
		} else
			TaskExecutor.execute(new SelectTask(this, item));
	}
}
