/*
 * One configurable sound: whether it plays, whether it vibrates, and which sound it uses. That is
 * either a built-in name ("Standard", "Alarm", "Wichtig"), "Keine" for silence, or a file path.
 * serialize writes it as "id=..;enabled=..;vibrate=..", adding ";soundfile=.." only when the file
 * differs from the default; loadFrom reads the same keys back. play checks the enabled flag, while
 * playSound does the work. Built-in names are handed to the media service. A file gets a cached
 * player, which is rebuilt only when the file changes, and stop discards it.
 */
package fendelor.sound;

import javax.microedition.widget.vpu;

import onyx.services.AppServices;
import onyx.services.MediaController;
import onyx.services.MediaService;

import fendelor.app.util.ConfigTable;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;

public class SoundSetting {
    public int id;
    public String name;
    public String description;
    public boolean enabled;
    public String defaultSound;
    public String soundFile;
    public boolean vibrate;
    /**
     * Cached player for the last file played; null when none is cached or after stop.
     */
    private MediaController player;
    private String lastSound;

    public SoundSetting(ObjectList list, String name, String description, boolean enabled, String defaultSound, boolean vibrate) {
        this.name = name;
        this.description = description;
        this.enabled = enabled;
        this.defaultSound = defaultSound;
        this.soundFile = defaultSound;
        this.vibrate = vibrate;
        if(list != null) {
            // The id is the list's size before adding, so it equals this setting's position in the
            // list.
            this.id = list.getSize();
            list.add(this);
        }

    }

    public void loadFrom(ConfigTable pi) {
        // Flags are stored as integers; any value above zero counts as true.
        this.enabled = pi.getInt("enabled") > 0;
        this.vibrate = pi.getInt("vibrate") > 0;
        String file = pi.getString("soundfile");
        // An empty soundfile value keeps the current file, which matches serialize leaving the key
        // out for the default.
        if(file.length() > 0) {
            this.soundFile = file;
        }

    }

    public String serialize() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("id=").append(String.valueOf(this.id));
        buffer.append(";enabled=").append(this.enabled?"1":"0");
        buffer.append(";vibrate=").append(this.vibrate?"1":"0");
        // Leaving out the default file means a changed default still applies to settings that
        // never chose their own file.
        if(!this.soundFile.equals(this.defaultSound)) {
            buffer.append(";soundfile=").append(this.soundFile);
        }

        return buffer.toString();
    }

    public void play() {
        try {
            // A disabled setting plays nothing and does not vibrate either.
            if(this.enabled) {
                this.playSound(this.soundFile);
            }
        } catch (Exception e) {
            Logger.logException("Sound.play() fehlgeschlagen! \"" + this.soundFile + "\"", e);
        }

    }

    private void playSound(String soundName) {
        AppServices services = AppServices.getInstance();
        MediaService mediaService = services.getMediaService();
        if(mediaService != null) {
            // "Keine" skips sound output, but the vibrate check below still runs.
            if(!soundName.equals("Keine")) {
                if(soundName.equals("Standard")) {
                    mediaService.registerListener(vpu.ges8);
                } else if(soundName.equals("Alarm")) {
                    mediaService.registerListener(vpu.y82u);
                } else if(soundName.equals("Wichtig")) {
                    mediaService.registerListener(vpu.ghm7);
                } else {
                    try {
                        // A player for a different file is reset and dropped, so only one file
                        // player is held at a time.
                        if(this.player != null && !soundName.equals(this.lastSound)) {
                            this.player.reset();
                            this.player = null;
                        }

                        // Repeated plays of the same file reuse the cached player instead of
                        // creating a new one.
                        if(this.player == null) {
                            this.player = mediaService.createPlayer(soundName);
                            this.lastSound = soundName;
                        }

                        if(this.player != null) {
                            this.player.play();
                        }
                    } catch (Exception e) {
                        // Failures while creating or starting the file player are only logged, and
                        // vibration below still runs.
                        Logger.log("play \"" + this + "\" E: " + e.toString());
                    }
                }
            }

            // Vibration depends only on this flag and a present media service, whatever sound was
            // chosen.
            if(this.vibrate) {
                mediaService.vibrate();
            }
        }

    }

    public void stop() {
        // Called before the file changes, before recording and before choosing a file, so playback
        // does not continue and the next play builds a fresh player.
        if(this.player != null) {
            this.player.reset();
            this.player = null;
        }

    }
}
