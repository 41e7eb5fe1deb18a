package fendelor.ui;

/**
 * Marks the user as active, as a key press does: the display light is kept on.
 */
public class UserActivity {

    /**
     * Time of the last activity, in milliseconds.
     */
    public static long lastActivity;

    public static void touch() {
        lastActivity = System.currentTimeMillis();
        // Same as on key input: a light that can be set is switched to level 2.
        if (AppController.instance != null && AppController.instance.backLight != null
                && AppController.instance.backLight.getLevel() != -1) {
            AppController.instance.backLight.setLevel(2);
        }
    }
}
