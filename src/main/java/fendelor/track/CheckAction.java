package fendelor.track;

import onyx.ui.view.ActionLabel;
import fendelor.lang.Messages;
import fendelor.app.util.Logger;

/**
	Action which shows a hint if the track is not modified.
*/
class CheckAction extends ActionLabel
{
final TrackSettingsForm editor;


CheckAction(TrackSettingsForm editor, String label)
{
	super(label);
	this.editor = editor;
}


@Override
protected void onSelectAction()
{
	// Only the unmodified case is reported; a modified track gets no message.
	if (!editor.model.isModified()) {
		Logger.logHint(Messages.notModified);
	}
}
}
