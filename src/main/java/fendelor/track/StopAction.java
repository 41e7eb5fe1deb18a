package fendelor.track;

import onyx.ui.view.ActionLabel;

/**
	Action which clears the loop setting of the edited track.
*/
class StopAction extends ActionLabel
{
final TrackSettingsForm editor;


StopAction(TrackSettingsForm editor, String label)
{
	super(label);
	this.editor = editor;
}


@Override
protected void onSelectAction()
{
	// Only the loop flag is cleared; mode, smoothing and file name stay as they are.
	editor.model.setLoop(false);
}
}
