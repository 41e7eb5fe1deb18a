package fendelor.ui;

import fendelor.app.util.TaskExecutor;

class SelectHandler extends TitledItem {
	final Choice owner;

	SelectHandler(Choice owner, String src, String dst, String icon) {
		super(src, dst, icon);
		this.owner = owner;
	}

	@Override
	public void ges8(javax.microedition.widget.Command c, javax.microedition.widget.Screen s) {
		TitledItem item = (TitledItem) s;

		// The default style command brings the owner's list back. Any other command runs a
		// CreateFolderAction through TaskExecutor.
		if (c == AppController.defaultStyle) {
			owner.self.setVisible(false);
		} else
			TaskExecutor.execute(new CreateFolderAction(this, item));
	}
}
