/*
 * Drives the settings' sound page under Robolectric. It records a clip for the first sound setting
 * through the record view's MediaRecorder, then has each of the four settings play and checks the
 * data source of the MediaPlayer that play() created. A create listener collects every MediaPlayer
 * in the order they are made. The settings' files and enabled flags are copied first and restored
 * and saved in the finally block, because SoundManager.instance is static and shared with later
 * tests.
 */
package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import fendelor.sound.SoundListView;
import fendelor.sound.SoundManager;
import fendelor.sound.SoundSetting;
import fendelor.ui.AppController;

/**
 * The settings' sound page; a sound's edit view records into sounds/ and plays the recording;
 * each of the four sound settings plays its own file.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundsTest
{
    @Test
    public void recordingLandsInSoundsAndEachSettingPlaysItsFile() throws Exception
    {
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser app = controller.get();
        SoundSetting[] all = { SoundManager.instance.standardSound, SoundManager.instance.importantSound,
                SoundManager.instance.messageSound, SoundManager.instance.alarmSound };
        String[] files = new String[all.length];
        boolean[] enabled = new boolean[all.length];
        // The values are copied before any step can change them, so the finally block restores the
        // state from before the test even when an assertion fails.
        for (int i = 0; i < all.length; i++)
        {
            files[i] = all[i].soundFile;
            enabled[i] = all[i].enabled;
        }
        try
        {
            AppStart.ready(app, true);
            assertTrue(AppStart.pick(app, Messages.properties));
            AppStart.settle(app);
            assertTrue(AppStart.clickRow(AppStart.root(app), Messages.wod));
            AppStart.settle(app);
            assertTrue(AppController.getDisplay().getCurrentScreen() instanceof SoundListView);

            // the first sound's edit view, its record view: start and stop a recording
            assertTrue(AppStart.click(AppStart.root(app), ">"));
            AppStart.settle(app);
            assertTrue(AppStart.click(AppStart.root(app), "Aufnehmen"));
            AppStart.settle(app);
            assertTrue(AppStart.click(AppStart.root(app), Messages.recordStart));
            Object recordView = AppController.getDisplay().getCurrentScreen();
            // The record view holds a wrapper in its recorder field, and that wrapper's own
            // recorder field is the Android MediaRecorder whose shadow reports the recording state
            // and the output path.
            MediaRecorder mic = ReflectionHelpers.getField(ReflectionHelpers.getField(recordView, "recorder"), "recorder");
            ShadowMediaRecorder shadowMic = Shadow.extract(mic);
            assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowMic.getState());
            assertTrue(AppStart.click(AppStart.root(app), Messages.recordStop));
            AppStart.settle(app);

            SoundSetting standard = all[0];
            String sounds = new File(MapRegistry.getCurrentMap().translate("sounds").substring("file://".length())).getPath();
            // The recording must land in the sounds folder, named by StringUtil.toFileName of the
            // setting's name plus .3gp, and the recorder must have written to that same path.
            assertEquals(new File(sounds, fendelor.app.util.StringUtil.toFileName(standard.name) + ".3gp").getPath(),
                    new File(standard.soundFile.substring("file://".length())).getPath());
            assertEquals(new File(standard.soundFile.substring("file://".length())).getPath(), shadowMic.getOutputPath());

            // each setting plays its file
            for (SoundSetting sound : all)
            {
                // The other three settings get a .wav path named by their id; the file need not
                // exist because addMediaInfo below registers the source with the shadow player.
                if (sound != standard)
                    sound.soundFile = "file://" + new File(sounds, sound.id + ".wav").getPath();
                // MediaInfo(1000, 0) gives a duration of 1000 ms and no preparation delay.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AndroidPath.of(sound.soundFile)),
                        new ShadowMediaPlayer.MediaInfo(1000, 0));
                sound.enabled = true;
                sound.play();
                // The listener appends in creation order, so the last entry is the player this
                // play() call created.
                MediaPlayer player = players.get(players.size() - 1);
                assertEquals(DataSource.toDataSource(AndroidPath.of(sound.soundFile)), ((ShadowMediaPlayer)Shadow.extract(player)).getDataSource());
                assertTrue(player.isPlaying());
                // Stopping here leaves no player running when the next setting plays.
                sound.stop();
            }
        }
        finally
        {
            // the next test's app starts with the sounds it would have at a fresh start
            for (int i = 0; i < all.length; i++)
            {
                all[i].soundFile = files[i];
                all[i].enabled = enabled[i];
            }
            SoundManager.instance.save();
            // Clearing the listener keeps players made by later tests out of this list.
            ShadowMediaPlayer.setCreateListener(null);
            AppStart.end(controller);
        }
    }

    /** The path the media service hands Android for a file URL. */
    static class AndroidPath
    {
        static String of(String url)
        {
            return url.startsWith("file://") ? url.substring(url.startsWith("file:///") ? 7 : 6) : url;
        }
    }
}
