/*
 * Implements MediaService with Android's notification ringtone, vibrator, MediaPlayer and
 * MediaRecorder, taking the Context from MIDlet.getContext on each use. File URLs are turned into
 * paths by toPath and handed to a Player (createPlayer) or a Recorder (createRawPlayer). Both are
 * MediaControllers that create their Android object in play and give it up in reset. The
 * availability checks always answer true, and the format is "3gp", the container the Recorder
 * writes.
 */
package onyx.services;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import javax.microedition.midlet.MIDlet;

import fendelor.app.util.Logger;

/**
 * MediaService over Android's media player, media recorder, notification sound and vibrator.
 */
class AndroidMediaService implements MediaService
{
    /**
     * Length of the vibration that signal and vibrate give, in milliseconds.
     */
    static final int VIBRATION = 1000;

    @Override
    public void registerListener(javax.microedition.widget.vpu alertType)
    {
        // A new Ringtone for the default notification sound is made on each call.
        Ringtone tone = RingtoneManager.getRingtone(MIDlet.getContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // Without a notification sound on the device the alert stays silent.
        if (tone != null)
        {
            tone.play();
        }
    }

    @Override
    public void signal()
    {
        // signal gives the same VIBRATION-long vibration as vibrate.
        vibrate();
    }

    @Override
    public boolean isAvailable()
    {
        return true;
    }

    @Override
    public boolean isSupported()
    {
        return true;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    @Override
    public String getFormat()
    {
        return "3gp";
    }

    @Override
    public MediaController createRawPlayer(String file)
    {
        // The file given here is recorded to, not played.
        return new Recorder(toPath(file));
    }

    @Override
    public MediaController createPlayer(String sound)
    {
        return new Player(toPath(sound));
    }

    @Override
    public void vibrate()
    {
        // Nothing happens when the context gives no vibrator service.
        Vibrator vibrator = (Vibrator) MIDlet.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null)
        {
            vibrator.vibrate(VIBRATION);
        }
    }

    /**
     * "file:///sdcard/a.wav" and "file://sdcard/a.wav" both give "/sdcard/a.wav"; plain paths stay.
     */
    static String toPath(String url)
    {
        if (url.startsWith("file:///"))
        {
            return url.substring(7);
        }
        if (url.startsWith("file://"))
        {
            return url.substring(6);
        }
        return url;
    }

    /**
     * Plays one file; play starts it from the beginning again once it has ended.
     */
    static final class Player implements MediaController
    {
        final String path;
        MediaPlayer player;

        Player(String path)
        {
            this.path = path;
        }

        @Override
        public void play()
        {
            try
            {
                // The player is built and prepared once and then reused. prepare is synchronous,
                // so the first play blocks until the file is ready.
                if (player == null)
                {
                    player = new MediaPlayer();
                    player.setDataSource(path);
                    player.prepare();
                }
                // Seeking to 0 makes each play start from the beginning, also after stop, which
                // only pauses.
                player.seekTo(0);
                player.start();
            }
            catch (Exception e)
            {
                Logger.logException("play " + path, e);
                // If setup or start fails, the player is released, so the next play builds a new
                // one instead of reusing a broken one.
                reset();
            }
        }

        @Override
        public void stop()
        {
            if (player != null && player.isPlaying())
            {
                // Pausing keeps the player for the next play. Only reset releases it.
                player.pause();
            }
        }

        @Override
        public void reset()
        {
            if (player != null)
            {
                player.release();
                player = null;
            }
        }
    }

    /**
     * Records from the microphone into one file between play and stop.
     */
    static final class Recorder implements MediaController
    {
        final String path;
        MediaRecorder recorder;

        Recorder(String path)
        {
            this.path = path;
        }

        @Override
        public void play()
        {
            try
            {
                // A new recorder is made on each play. MediaRecorder requires this order: audio
                // source, then output format, then encoder and output file, then prepare and
                // start. Any other order throws IllegalStateException.
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(path);
                recorder.prepare();
                recorder.start();
            }
            catch (Exception e)
            {
                Logger.logException("record " + path, e);
                reset();
            }
        }

        @Override
        public void stop()
        {
            if (recorder != null)
            {
                try
                {
                    // MediaRecorder.stop can throw, for example when nothing was recorded. The
                    // error is logged, and the recorder is still released below.
                    recorder.stop();
                }
                catch (Exception e)
                {
                    Logger.logException("record stop " + path, e);
                }
                reset();
            }
        }

        @Override
        public void reset()
        {
            if (recorder != null)
            {
                recorder.release();
                // Null marks the recorder as idle, so later calls to stop or reset do nothing.
                recorder = null;
            }
        }
    }
}
