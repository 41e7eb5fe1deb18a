package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
 * J48: the settings' sound page; a sound's edit view records into sounds/ and plays the recording;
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
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        ActivityController<NavBrowser> controller = Robolectric.buildActivity(NavBrowser.class).setup();
        NavBrowser app = controller.get();
        SoundManager sounds0 = SoundManager.instance; // registers "sound_config"
        String before = fendelor.app.util.PropertyManager.getInstance().getString("sound_config");
        try
        {
            AppStart.settle(app);
            if (AppStart.click(AppStart.root(app), Messages.disclaimer[2]))
                AppStart.settle(app);
            if (AppStart.click(AppStart.root(app), Messages.back))
                AppStart.settle(app);
            assertTrue(AppStart.pick(app, Messages.properties));
            AppStart.settle(app);
            assertTrue(HelpTest.clickRow(AppStart.root(app), Messages.wod));
            AppStart.settle(app);
            assertTrue(AppController.getDisplay().getCurrentScreen() instanceof SoundListView);

            // the first sound's edit view, its record view: start and stop a recording
            assertTrue(AppStart.click(AppStart.root(app), ">"));
            AppStart.settle(app);
            assertTrue(AppStart.click(AppStart.root(app), "Aufnehmen"));
            AppStart.settle(app);
            assertTrue(AppStart.click(AppStart.root(app), Messages.recordStart));
            Object recordView = AppController.getDisplay().getCurrentScreen();
            MediaRecorder mic = ReflectionHelpers.getField(ReflectionHelpers.getField(recordView, "recorder"), "recorder");
            ShadowMediaRecorder shadowMic = Shadow.extract(mic);
            assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowMic.getState());
            assertTrue(AppStart.click(AppStart.root(app), Messages.recordStop));
            AppStart.settle(app);

            SoundSetting standard = SoundManager.instance.standardSound;
            String sounds = new File(MapRegistry.getCurrentMap().translate("sounds").substring("file://".length())).getPath();
            assertEquals(new File(sounds, fendelor.app.util.StringUtil.toFileName(standard.name) + ".3gp").getPath(),
                    new File(standard.soundFile.substring("file://".length())).getPath());
            assertEquals(new File(standard.soundFile.substring("file://".length())).getPath(), shadowMic.getOutputPath());

            // each setting plays its file
            SoundSetting[] all = { standard, SoundManager.instance.importantSound, SoundManager.instance.messageSound,
                    SoundManager.instance.alarmSound };
            for (SoundSetting sound : all)
            {
                if (sound != standard)
                    sound.soundFile = "file://" + new File(sounds, sound.id + ".wav").getPath();
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AndroidPath.of(sound.soundFile)),
                        new ShadowMediaPlayer.MediaInfo(1000, 0));
                sound.enabled = true;
                sound.play();
                MediaPlayer player = players.get(players.size() - 1);
                assertEquals(DataSource.toDataSource(AndroidPath.of(sound.soundFile)), ((ShadowMediaPlayer)Shadow.extract(player)).getDataSource());
                assertTrue(player.isPlaying());
                sound.stop();
            }
        }
        finally
        {
            fendelor.app.util.PropertyManager.getInstance().setString("sound_config", before);
            SoundManager.instance.load();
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
