package fendelor.sound;

/**
 * Releases the media players the sound settings keep between plays, e.g. on shutdown.
 */
public class SoundPlayer {
    public static void release() {
        SoundManager m = SoundManager.instance;
        if(m != null) {
            m.standardSound.stop();
            m.importantSound.stop();
            m.messageSound.stop();
            m.alarmSound.stop();
        }
    }
}
