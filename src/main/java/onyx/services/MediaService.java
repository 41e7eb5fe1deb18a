package onyx.services;

/**
 * Sounds of the app: the alert sounds, vibration, playing sound files and recording them.
 */
public interface MediaService
{
    /**
     * Plays the sound of the given alert type.
     */
    void registerListener(javax.microedition.widget.vpu alertType);

    /**
     * Draws attention to the alert just played (vibration).
     */
    void signal();

    /**
     * True when sound files can be recorded.
     */
    boolean isAvailable();

    /**
     * True when sound files can be played.
     */
    boolean isSupported();

    boolean isEnabled();

    /**
     * Extension of the files that the recorder writes.
     */
    String getFormat();

    /**
     * A recorder writing the given file, or null when recording is not possible.
     */
    MediaController createRawPlayer(String file);

    /**
     * A player of the given sound file, or null.
     */
    MediaController createPlayer(String sound);

    void vibrate();
}
