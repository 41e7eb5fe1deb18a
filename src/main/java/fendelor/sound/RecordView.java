/*
 * Form for recording audio into a named file, with a single item that toggles between start and
 * stop. Starting builds a path in the map's sounds folder and gets a raw player for it from the
 * media service. It plays that player, stores the start time and schedules a RecordTimerTask every
 * 100 ms; that task's updates refresh the gauge and stop at 30 seconds. startTime doubles as the
 * recording flag: it is non-zero only while recording. Stopping releases the player, cancels the
 * tick task, resets the label and the flag, and hands the path to the abstract onRecorded. Leaving
 * through the back command always stops first.
 */
package fendelor.sound;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;
import javax.microedition.widget.o1dp;
import javax.microedition.widget.TextButton;
import javax.microedition.widget.TextFieldItem;

import onyx.services.AppServices;
import onyx.services.MediaController;
import onyx.services.MediaService;
import onyx.ui.view.ActionLabel;

import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;

public abstract class RecordView extends Form implements qkk {
    private static final Command selectCommand = new Command("Auswahl", 5, 1);
    private Screen screen;
    private TextFieldItem fileNameField;
    TextButton infoField;
    o1dp progressGauge;
    /**
     * One Timer serves every recording of this view; each recording schedules a new task on it,
     * and stop cancels that task.
     */
    private Timer timer = new Timer();
    private MediaController recorder;
    /**
     * Zero means idle. toggleRecording, RecordTickUpdate and stopRecording all read it to decide
     * what to do.
     */
    long startTime;
    private ActionLabel stopItem;
    private TimerTask tickTask;
    private String fileName;

    public RecordView(Screen screen, String defaultFileName) {
        super("Aufnehmen");
        this.screen = screen;
        this.ges8(AppController.defaultStyle);
        this.setCommandListener(this);
        this.fileNameField = new TextFieldItem("Dateiname", defaultFileName, 100, 1);
        this.append(this.fileNameField);
        this.infoField = new TextButton((String)null, "Max. Aufnahmezeit 30 Sekunden");
        this.append(this.infoField);
        this.progressGauge = new o1dp((String)null, false, 100, 0);
        this.append(this.progressGauge);
        this.stopItem = new ToggleRecordItem(this, Messages.recordStart);
        this.append(this.stopItem);
    }

    final void toggleRecording() {
        try {
            // The same item starts or stops depending on startTime, and its label is switched to
            // match in both branches.
            if(this.startTime == 0L) {
                this.startRecording();
            } else {
                this.stopRecording();
            }
        } catch (Exception e) {
            Logger.logException2("Aufnehmen", e);
        }

    }

    private void startRecording() {
        AppServices services = AppServices.getInstance();
        MediaService mediaService = services.getMediaService();
        // Without a media service, selecting start does nothing, and the view stays idle.
        if(mediaService != null) {
            String soundsFolder = MapRegistry.getCurrentMap().translate("sounds");
            // The path is the file name field plus '.' plus the service's format, inside the
            // sounds folder; for example, "Alarm" with format "wav" gives "Alarm.wav" there.
            this.fileName = StringUtil.joinPath(soundsFolder, this.fileNameField.ot3q() + "." + mediaService.getFormat());
            this.recorder = mediaService.createRawPlayer(this.fileName);
            // A null player means the service cannot record, so only a notice is shown; startTime
            // stays zero.
            if(this.recorder == null) {
                Dialogs.showNotice("Info", "Aufzeichnen von Audiodateien wird nicht unterstützt!");
            } else {
                this.recorder.play();
                this.startTime = System.currentTimeMillis();
                // The first tick comes 100 ms after the start, then one every 100 ms until the
                // task is cancelled.
                this.timer.schedule(this.tickTask = new RecordTimerTask(this), 100L, 100L);
                this.stopItem.setText(Messages.recordStop);
            }
        }

    }

    final void stopRecording() {
        if(this.recorder != null) {
            // The field is cleared before stop and reset, so a second stopRecording call skips
            // this block and onRecorded is not called twice for one file.
            MediaController active = this.recorder;
            this.recorder = null;
            active.stop();
            active.reset();
            // onRecorded runs only when a recording was actually active; stopping an idle view
            // just resets the label and state below.
            this.onRecorded(this.fileName);
        }

        if(this.tickTask != null) {
            this.tickTask.cancel();
        }

        this.tickTask = null;
        this.stopItem.setText(Messages.recordStart);
        this.startTime = 0L;
    }

    @Override
    public void commandAction(Command command, Screen displayable) {
        // Only the command compared against AppController.defaultStyle is handled. It ends any
        // running recording before returning to the screen given to the constructor.
        if(command == AppController.defaultStyle) {
            try {
                this.stopRecording();
                AppController.getDisplay().setCurrent(this.screen);
            } catch (Exception e) {
                Logger.log("SoundRecordView - Back " + e);
            }
        }

    }

    /**
     * Receives the full path of the finished file; subclasses decide where it goes.
     */
    protected abstract void onRecorded(String path);
}
