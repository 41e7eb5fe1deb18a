/*
 * Text field item with an automatic-naming item command and a TrackSelectListener;
 * autoGenerateTrackName hands an AutoNameTask for a point to TaskExecutor with the argument 981.
 */
package fendelor.track;

import javax.microedition.widget.Command;
import javax.microedition.widget.TextFieldItem;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.app.util.TaskExecutor;

public class TrackMenu extends TextFieldItem {
	public Command mainCommand = new Command(Messages.automatic, Command.ITEM, 1);
	
	public TrackMenu(String title, String value) {
		super(title, value, 100, 1);
		ges8(mainCommand);
		ges8(new TrackSelectListener(this));
	}
	
	void autoGenerateTrackName(GeoPoint gp)
	{
		Runnable cmd = new AutoNameTask(this, gp);		
		TaskExecutor.execute(cmd, 981);
	}

}
