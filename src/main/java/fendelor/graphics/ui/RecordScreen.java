/*
 * Builds the track recording panel and drives recording through the current map's position
 * controller and StatsManager. The constructor lays out start, stop and POI buttons above a box
 * that holds the duration label, the track name field and the new-track and filter check boxes,
 * then registers the panel as a StatsManager listener. Statistics changes, activate and update all
 * post the panel itself to the display, where run refreshes the duration. saveTrack starts or
 * resumes a track and locks the controls through setRecordingUi, pauseRecording shuts the
 * statistics down, and startRecording or stopTracking restore the controls through resetControls.
 * lastActionTime, written by saveTrack and pauseRecording, decides whether a resumed track gets a
 * segment break.
 */
package fendelor.graphics.ui;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.hvnq;
import javax.microedition.widget.Form;
import javax.microedition.widget.o78y;
import javax.microedition.widget.y7fz;

import onyx.ui.view.WidgetPanel;

import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.PositionController;
import fendelor.apps.navBrowser.R;
import fendelor.lang.Messages;
import app.stats.ChangeListener;
import app.stats.StatsManager;
import fendelor.stats.statistic.StatisticKey;
import fendelor.track.Track;
import fendelor.track.TrackManagementDialog;
import fendelor.track.TrackMenu;
import fendelor.track.TrackUtils;
import fendelor.ui.AppController;
import fendelor.app.util.Logger;

public class RecordScreen extends WidgetPanel implements Runnable, ChangeListener
{

    /**
     * Time in milliseconds of the last start, resume or pause; saveTrack compares it with the
     * current time to decide on a segment break.
     */
    private long lastActionTime;
    private hvnq startButton;
    private hvnq poiButton;
    private hvnq stopButton;
    private CheckBox filterCheckBox;
    private int spacing = 20;
    private TextView timeLabel;

    private CheckBox newTrackCheckBox;
    
    public RecordScreen()
    {
        super(Messages.RECORD_TRACK, false, false);

        ScrollView scrollView = new ScrollView(MIDlet.ges8());
        
        android.widget.LinearLayout contentLayout = new android.widget.LinearLayout(this.getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        contentLayout.setGravity(Gravity.CENTER);

        
        timeLabel = new TextView(MIDlet.ges8());
        timeLabel.setGravity(Gravity.CENTER);
        timeLabel.setTextColor(0xFF053868);        
        timeLabel.setLayoutParams(new LinearLayout.LayoutParams(-1,  -1));        
        // Called once here so the label shows the zero duration, or the running one, before the
        // first statistics change arrives; timeLabel must already exist at this point.
        this.run();

        int w = o78y.kfmz();
        // The horizontal padding scales with the width: a width of 700 gives 10 pixels.
        int pad = w / 70;

        contentLayout.setPadding(pad, 0, pad, pad);        
        timeLabel.setMinimumWidth(w);
        
        
        LinearLayout buttonPanel = new LinearLayout(MIDlet.ges8());        
        buttonPanel.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        buttonPanel.setGravity(Gravity.CENTER);
        
        this.stopButton = new StopButton(this, "d_stop.png", "e_stop.png", Messages.STOP, null, false, false);
        // The stop and POI buttons start with ilgi(false), the same state resetControls gives
        // them; setRecordingUi switches both to true when recording starts.
        stopButton.ilgi(false);
        this.poiButton = new PoiButton(this, "d_poi.png", "e_poi.png", Messages.POI, null, false, false);
        poiButton.ilgi(false);       
        
        android.widget.LinearLayout.LayoutParams poiButtonLayout = new LinearLayout.LayoutParams(-1, -2);
        poiButtonLayout.topMargin = 6;        
        poiButton.ilgi().setLayoutParams(poiButtonLayout);        
        
        this.startButton = new StartButton(this, "d_start.png", "pause.png",
                  Messages.START, Messages.START, false, true);        
        
        // Start and stop each get a third of the width minus both paddings: 700 / 3 - 20 truncates
        // to 213.
        int bw = (int)(w / 3f - pad * 2);
        startButton.ges8(bw);
        stopButton.ges8(bw);
        buttonPanel.addView(startButton.ilgi());        
        buttonPanel.addView(stopButton.ilgi());
        buttonPanel.addView(poiButton.ilgi());                
        
        startButton.ges8(true);
        stopButton.ges8(true);
        poiButton.ges8(true);
        

        contentLayout.addView(buttonPanel);          
        
        android.widget.LinearLayout commentRow = new android.widget.LinearLayout(MIDlet.ges8());
        
        commentRow.setPadding(0, 5, 0, 0);
        commentRow.setOrientation(LinearLayout.HORIZONTAL);        

        trackNameField = new TrackMenu("", "");
        trackNameField.setDialogHost((Form) null);
        trackNameField.getEditText().setHint("Track-Name eingeben");
        trackNameField.getEditText().setHintTextColor(0x40000000);        
        trackNameField.getEditText().setTextColor(0xF0053868);

        // The duration label is made 1.2 times the edit text's size, so 20 pixels give 24; a size
        // of zero leaves the label at its default.
        if (trackNameField.getEditText().getTextSize() > 0) {
            timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    trackNameField.getEditText().getTextSize() * 1.2f);
        }
        

        commentRow.addView(trackNameField.getView());

        RelativeLayout checkBoxPanel = new RelativeLayout(MIDlet.ges8());
        checkBoxPanel.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));

        
        RelativeLayout.LayoutParams lc1 = new RelativeLayout.LayoutParams(-2, -2);
        lc1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams lc2 = new RelativeLayout.LayoutParams(-2, -2);
        lc2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        
        newTrackCheckBox = new CheckBox(MIDlet.ges8());
        
        newTrackCheckBox.setText(Messages.NEW_TRACK);
        newTrackCheckBox.setTextColor(0xF0053868);
        newTrackCheckBox.setLayoutParams(lc1);
        newTrackCheckBox.setButtonDrawable(y7fz.ges8());

        filterCheckBox = new CheckBox(MIDlet.ges8());
        
        // The listener applies the filter to a running track at once, while saveTrack reads the
        // box again on every start or resume.
        filterCheckBox.setOnCheckedChangeListener(new FilterCheckListener(this));
                
        filterCheckBox.setText("mit Filter");
                
        filterCheckBox.setLayoutParams(lc2);        
        filterCheckBox.setTextColor(0xF0053868);
        filterCheckBox.setButtonDrawable(y7fz.ges8());
        
        checkBoxPanel.addView(newTrackCheckBox);
        checkBoxPanel.addView(filterCheckBox);

        LinearLayout p = new LinearLayout(MIDlet.ges8());
        
        LinearLayout.LayoutParams r1 = new LinearLayout.LayoutParams(-1,  -1);
        r1.topMargin = 5;
        r1.gravity = Gravity.CENTER;
        p.setLayoutParams(r1);        
        p.setPadding(10, 5, 10, 5);        
        p.setOrientation(LinearLayout.VERTICAL);
        p.addView(timeLabel);
        p.addView(commentRow);
        p.addView(checkBoxPanel);

        p.setBackgroundResource(R.drawable.gradient_box);

        contentLayout.addView(p);

        scrollView.addView(contentLayout);
        this.setContent(scrollView);
        
        // Registration makes onChange run on every statistics change, which keeps the duration
        // label current.
        StatsManager.getInstance().addListener(this);

    }

    
    @Override
    public void onResize(int w, int h) {
        super.onResize(w, h);
        // Only one padding is subtracted here: a width of 700 gives 233.33 - 10, so 223, and the
        // POI button is sized as well.
        int bw = (int)(w / 3f - w / 70);
        startButton.ges8(bw);
        stopButton.ges8(bw);
        poiButton.ges8(bw);
    }

    public void postOnUi(final Track track)
    {
        // The track is handed to a TrackUiUpdate that AppController.postToDisplay queues, the same
        // route the duration refresh takes with this panel.
        AppController.postToDisplay(new TrackUiUpdate(this, track));
    }

    TrackMenu trackNameField;

    @Override
    public void onChange(int interval)
    {
        // The interval is ignored; the panel posts itself, so run refreshes the label on the
        // display side.
        AppController.postToDisplay(this);
    }

    /**
     * Shows the formatted DURATION statistic while StatsManager is running, otherwise a fixed zero
     * time, so a paused or stopped recording reads 00:00:00.
     */
    @Override
    public void run()
    {
        // Elapsed time
        if (StatsManager.getInstance().isRunning())
            timeLabel.setText(Messages.DURATION + " " + 
                    StatsManager.getInstance().getStatistic(StatisticKey.DURATION).format());
        else
            timeLabel.setText(Messages.DURATION + " 00:00:00");        
    }

    public synchronized void startRecording()
    {
        try
        {
            // The controls return to the start state first, so they are ready for a new track even
            // if the map calls below throw.
            resetControls();
            
            // The statistics are refreshed with the map's GPS before the position controller is
            // enabled again.
            StatsManager.getInstance().refresh(
                MapRegistry.getCurrentMap().getGps());
            MapRegistry.getCurrentMap().getPositionController().setEnabled(true);
        }
        catch (Exception ex)
        {
            Logger.logError(ex.toString());
        }
    }

    final void resetControls() {
        try
        {
            Logger.writeLine("startRecordingGuiOnly()");
            
            stopButton.ilgi(false);
            poiButton.ilgi(false);
            startButton.y82u(false);
            
            filterCheckBox.setEnabled(true);
            newTrackCheckBox.setEnabled(true);
            
            trackNameField.getEditText().setEnabled(true);
            // Clearing the field means the next saveTrack without a typed name falls back to a
            // timestamp name.
            trackNameField.getEditText().setText("");
        }
        catch (Exception ex)
        {
            Logger.logError(ex.toString());
        }
    }
    
    public synchronized void saveTrack()
    {
        try
        {
            PositionController pc = MapRegistry.getCurrentMap().getPositionController();
            Track t = pc.getEndPosition();
            String filePath;
            boolean isNewTrack = false;
            long thisTime = System.currentTimeMillis();

            // With no track yet, a new one is created from the typed name; otherwise the existing
            // track is resumed.
            if (t == null)
            {
                String trackName = trackNameField.getEditText().getText().toString();
                if (trackName.trim().length() == 0)
                {                    
                    // A blank or whitespace-only name is replaced by a timestamp name, which is
                    // also written back into the field so it shows the name used.
                    trackName = TrackUtils.timestampFileName();
                    trackNameField.getEditText().setText(trackName);                   
                }
                
                // The file goes into the map's translated tracks location: a name of Walk becomes
                // that location followed by Walk.trk.
                filePath = MapRegistry.getCurrentMap().translate("tracks") +
                    trackName + ".trk";
                
                t = new Track(true, filePath);
                // The new-track box is read only for a freshly created track; resuming always
                // passes false to setTrack.
                isNewTrack = newTrackCheckBox.isChecked();
            }
            else
            {
                // A pause longer than three seconds breaks the segment: paused at 10000 ms and
                // resumed at 15000 ms gives 5000 > 3000, so markSegmentBreak(true) runs; resumed
                // at 12000 ms gives 2000, and the segment continues.
                if (thisTime - lastActionTime > 3000)
                    t.markSegmentBreak(true);
            }
          
            // The filter box is applied on every start or resume, so the track follows the box
            // even if its listener found no track earlier.
            t.setAppendMode(filterCheckBox.isChecked());
            pc.setTrack(t, isNewTrack);            
            StatsManager.getInstance().start(t);
           
            // Written only after the track is set and the statistics are started; if any earlier
            // step throws, the time and the controls stay as they were.
            lastActionTime = thisTime;
            setRecordingUi();
        }
        catch (Exception ex)
        {
            Logger.logError(ex.toString());
        }
    }

   
    /**
     * Locks the new-track box and the name field while recording; the filter box stays enabled so
     * its listener can still switch the track.
     */
    final synchronized void setRecordingUi() {
        newTrackCheckBox.setEnabled(false);
        trackNameField.getEditText().setEnabled(false);
        startButton.y82u(true);
        stopButton.ilgi(true);
        poiButton.ilgi(true);
    }


    /**
     * Ends the recording: the track is closed and saved, and the controls are ready for a new one.
     */
    public void stopTracking()
    {
        // Runs the same steps as startRecording: controls reset, statistics refreshed and the
        // position controller enabled.
        startRecording();
    }

    public synchronized void pauseRecording()
    {
        try
        {
            // The pause time is kept for the three-second segment check in saveTrack.
            lastActionTime = System.currentTimeMillis();
            MapRegistry.getCurrentMap().getPositionController().showRoute();
            StatsManager.getInstance().shutdown();
      
            // Only the POI button is switched off; start and stop keep the state that
            // setRecordingUi gave them.
            poiButton.ilgi(false);
        }
        catch (Exception ex)
        {
            Logger.logError(ex.toString());
        }
    }

    /**
     * Shows the state of a track that the map forwards.
     */
    public void addTrack(Track track)
    {
        postOnUi(track);
    }

    /**
     * Shows the record screen, or takes it away when it is shown.
     */
    public void toggle()
    {
        if (isOnScreen())
            hide();
        else
            addToScreen();
    }

    /**
     * Brings the duration up to date, when the map becomes active and on each map render.
     */
    public void activate()
    {
        // Posts the panel the same way onChange does, so run refreshes the duration on the display
        // side.
        AppController.postToDisplay(this);
    }

    public void update()
    {
        AppController.postToDisplay(this);
    }
}
