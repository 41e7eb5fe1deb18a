/*
 * Holds the application-wide UI state: a singleton with the display holder, main canvas and
 * backlight control, and statics for fonts, display flags and the progress bar. initSettings
 * registers display settings with PropertyManager, naming this object as the ReportWriter for
 * several of them. For each key that write handles, initSettings calls write(key) right after
 * registering it, so the stored value takes effect at once. write copies values into statics or
 * the backlight. Work reaches the display thread through postToDisplay and its aliases, or through
 * TaskExecutor when delayed. setDisplay must run before initSettings, write and the non-service
 * branch of sendCommand, since they dereference display or backLight.
 */
package fendelor.ui;

import javax.microedition.midlet.MIDlet;

import app.platform.DebugUtil;
import app.platform.PlatformType;
import onyx.ui.view.Widget;
import onyx.ui.view.Displayable;
import fendelor.apps.commands.DeviceInfo;
import fendelor.lang.Messages;
import fendelor.app.util.IntRangeValidator;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ReportWriter;
import fendelor.app.util.ResourceFilter;
import fendelor.util.OptionList;

public class AppController implements fendelor.app.util.ReportWriter {
    private static final int MAX_PROGRESS_BAR_SIZE = 200;

    /**
     * Assigned only by initSettings through createFont, so they stay null until it runs; the
     * second argument passed to ges8 there follows the "men.cur.item.bold" setting.
     */
    public static javax.microedition.widget.uywz itemFont, titleFont, infoFont;

    /**
     * busy is one input of isActive; fullDisplay starts from the platform check below and is later
     * replaced by the "FullDisplay" setting; displaySet and lightSupported are only ever set true,
     * by setDisplay.
     */
    public static boolean busy, perspectiveEnabled, fullDisplay, lightSupported, displaySet;

    /**
     * Created eagerly, cleared by shutdown and recreated lazily by getInstance.
     */
    public static AppController instance = new AppController();
    public BaseScreen canvas = null;
    public DisplayHolder display;
    static javax.microedition.widget.ProgressToast cachedHandle;
    /**
     * The single live progress animation, or null; only setProgressActive creates and drops it.
     */
    private static ProgressAnimation progressBar;
    /**
     * Result kept from the last removed bar's elapsedTime; cleared again on every
     * setProgressActive call.
     */
    private static boolean progressDone;
    /**
     * Count of activations nested inside the one that created the bar; each matching deactivation
     * decrements it before the bar itself is removed.
     */
    static int progressDepth = 0;
    /**
     * Set by setDisplay; initSettings, write and refreshBackLight dereference it, so they need
     * setDisplay to have succeeded first.
     */
    fendelor.app.util.BackLightControl backLight;
    /**
     * Value of the "perspective" setting, passed by paintCanvas to GraphicsHelper.setScale unless
     * fullDisplay is on.
     */
    public static int scaleMode;

    public static javax.microedition.widget.Command defaultStyle = new javax.microedition.widget.Command(Messages.back, 2, 1);
    /**
     * Same object as defaultStyle, so identity checks against either one match; FileOpenAction and
     * the form and list tasks use defaultStyle.
     */
    public static javax.microedition.widget.Command backCommand = defaultStyle;

    /**
     * Nine combinations: the second argument is 0, 1 or 4 for the Regular, Bold or Small names,
     * and the third is ges8, ilgi or ghm7 for the Face, Underline or Strike names; createFont
     * builds the same pattern with 0 or 1.
     */
    public static final javax.microedition.widget.uywz fontRegularFace = javax.microedition.widget.uywz.ges8(0, 0, javax.microedition.widget.uywz.ges8);
    public static final javax.microedition.widget.uywz fontBoldFace = javax.microedition.widget.uywz.ges8(0, 1, javax.microedition.widget.uywz.ges8);
    public static final javax.microedition.widget.uywz fontSmallFace = javax.microedition.widget.uywz.ges8(0, 4, javax.microedition.widget.uywz.ges8);
    public static final javax.microedition.widget.uywz fontRegularUnderline = javax.microedition.widget.uywz.ges8(0, 0, javax.microedition.widget.uywz.ilgi);
    public static final javax.microedition.widget.uywz fontBoldUnderline = javax.microedition.widget.uywz.ges8(0, 1, javax.microedition.widget.uywz.ilgi);
    public static final javax.microedition.widget.uywz fontSmallUnderline = javax.microedition.widget.uywz.ges8(0, 4, javax.microedition.widget.uywz.ilgi);
    public static final javax.microedition.widget.uywz fontRegularStrike = javax.microedition.widget.uywz.ges8(0, 0, javax.microedition.widget.uywz.ghm7);
    public static final javax.microedition.widget.uywz fontBoldStrike = javax.microedition.widget.uywz.ges8(0, 1, javax.microedition.widget.uywz.ghm7);
    public static final javax.microedition.widget.uywz fontSmallStrike = javax.microedition.widget.uywz.ges8(0, 4, javax.microedition.widget.uywz.ghm7);
    /**
     * Aliases share the same instances, so comparing any of them by identity with its base
     * constant is true.
     */
    public static final javax.microedition.widget.uywz fontPlain = fontRegularFace, fontRegularPlain = fontRegularFace, fontBoldRegular = fontBoldFace,
            fontSmall = fontSmallFace, smallFont = fontSmallFace;

    public static int borderWidth = 3;
    /** Colours of map texts and of empty buffers; extraHeight is the height the splash screen finds above the canvas. */
    public static int textColor, defaultColor, extraHeight;
    /** useAlpha and alphaDrawing follow the "transparency" setting. */
    public static boolean useAlpha = true, alphaDrawing = true, useZoomIcons, hasTouch, touchMode, reversedOrder;
    public static int[] colorPalette = {0xA0F020F0}, colorPaletteAlt = {0xA0F020F0};
    public static int layoutSeedA = 0x00053868, layoutSeedB = 0x000686C2;

    static {
        // True only on iPhone; initSettings later overwrites it through write("FullDisplay").
        fullDisplay = DebugUtil.getPlatform() == PlatformType.iPhone;
    }

    /**
     * Returns the same flag as wasCancelled, which setProgressActive sets only when it removes a
     * bar.
     */
    public static boolean isProgressShowing() {
        return progressDone;
    }

    /**
     * Defers the change to the display thread by posting a ProgressToggle; after shutdown the
     * request is dropped.
     */
    public static void showProgressMessage(boolean activate, String message) {
        if (instance != null)
            postToDisplay(new ProgressToggle(activate, message));
    }

    /**
     * Nesting example: activate, activate, deactivate, deactivate creates the bar on the first
     * call with depth 0, raises depth to 1, lowers it to 0, and removes the bar on the fourth
     * call.
     */
    public static void setProgressActive(boolean activate) {
        // Cleared on every call, so the flag reflects only a removal done by the latest call.
        progressDone = false;
        // nested calls only adjust the depth counter
        if (activate && progressBar != null)
            progressDepth++;
        else if (!activate && progressDepth > 0)
            progressDepth--;
        else {

            DrawSurface surface = null;
            // Without a canvas or a top item nothing is created or removed, and progressBar keeps
            // its previous value.
            if (instance.canvas != null) surface = instance.canvas.getTopItem();
            if (surface != null) {
                if (activate) {
                    // Brings the canvas to the front so the bar set on its top item is visible.
                    instance.display.show(instance.canvas);
                    // Bar size is a third of the canvas width capped at MAX_PROGRESS_BAR_SIZE:
                    // width 480 gives 160, while width 900 gives 300, which is cut to 200.
                    int maxSize = instance.getCanvasWidth() / 3;
                    if (maxSize <= MAX_PROGRESS_BAR_SIZE)
                        ;
                    else
                        maxSize = MAX_PROGRESS_BAR_SIZE;
                    // Centred on the canvas, so a 240 by 320 canvas places it at 120, 160.
                    progressBar = new ProgressAnimation(instance.getCanvasWidth() / 2,
                            instance.getCanvasHeight() / 2, maxSize, true);
                    surface.setImage(progressBar);
                } else if (progressBar != null) {
                    // Ends painting only if the canvas still shows this bar, leaving other content
                    // untouched.
                    if (instance.canvas.getContent() == progressBar)
                        surface.endPaint();
                    // Read before the reference is dropped; this is what wasCancelled later
                    // returns.
                    progressDone = progressBar.elapsedTime();
                    progressBar = null;
                }
            }
        }
    }

    public static void updateProgressMessage(String m) {
        if (progressBar != null) progressBar.setText(m);
    }

    /**
     * Reads the singleton's canvas and gives 0 when none exists; 240 wide by 320 high gives 320.
     */
    public final int getCanvasMaxSize() {
        if (instance.canvas != null) return instance.canvas.height > instance.canvas.width ? instance.canvas.height : instance.canvas.width;
        return 0;
    }

    public final int getCanvasHeight() {
        if (instance.canvas != null) return instance.canvas.height;
        return 0;
    }

    public final int getCanvasWidth() {
        if (instance.canvas != null) return instance.canvas.width;
        return 0;
    }

    /**
     * True when a 2D map layer is active, the GPS state is nonzero, or busy is set.
     */
    public static boolean isActive() {
        return app.map.MapLayer2D.isLayerActive() || fendelor.coord.GpsState.getState() != 0 || busy;
    }

    /**
     * Returns the variant with second argument 0 only when the setting reads false; a true value
     * or any exception while reading gives second argument 1.
     */
    private static javax.microedition.widget.uywz createFont(int deviceCaps) {
        try {
            if (!PropertyManager.getInstance().getBoolean("men.cur.item.bold"))
                return javax.microedition.widget.uywz.ges8(0, 0, deviceCaps);
        } catch (Exception e) {
        }
        return javax.microedition.widget.uywz.ges8(0, 1, deviceCaps);
    }

    /**
     * Order matters: backLight is used first, so setDisplay must have run; "men.cur.item.bold" is
     * registered before createFont reads it; canvas is created before the perspective block.
     */
    public void initSettings() {
        busy = false;
        // A level of -1 registers the light setting with the keyboardSupport default and
        // NO_POLICY; otherwise it is an option list with default "0".
        if (backLight.getLevel() == -1) {
            ResourceFilter filter = new ResourceFilter(320, 2, 2, Messages.displayLight, Messages.displayLightInfo,
                    ResourceFilter.NO_POLICY, this);
            PropertyManager.getInstance().registerProperty("display light",
                    DeviceInfo.getInstance().keyboardSupport, filter);

        } else {
            PropertyManager.getInstance().registerProperty("display light", "0",
                    new ResourceFilter(320, 3, 2, Messages.displayLight, Messages.displayLightInfo,
                            new OptionList(Messages.displayLightOptions), this));
        }
        // Applies the stored light value at once instead of waiting for a change.
        write("display light");
        PropertyManager.getInstance().registerProperty("men.cur.item.bold", "true",
                new ResourceFilter(256, 2, 170, Messages.boldItem, Messages.boldItemInfo));
        itemFont = createFont(javax.microedition.widget.uywz.ges8);
        titleFont = createFont(javax.microedition.widget.uywz.ilgi);
        infoFont = createFont(javax.microedition.widget.uywz.ghm7);

        PropertyManager.getInstance().registerProperty("transparency", "true",
                new ResourceFilter(256, 2, 162, Messages.transparency, Messages.transparencyInfo, null,
                        this));
        write("transparency");

        // Its writer is PropertyManager.defaultWriter, not this object, so the direct write call
        // below is what sets fullDisplay here.
        PropertyManager.getInstance().registerProperty("FullDisplay",
                DebugUtil.getPlatform() == PlatformType.Android ? "false" : "false",
                new ResourceFilter(256, 2, 162, Messages.fullDisplay, Messages.fullDisplay, null,
                        PropertyManager.defaultWriter));
        write("FullDisplay");

        // Registered without a write call; nothing in this class reads it.
        PropertyManager.getInstance().registerProperty("trk.navigation", "0",
                new ResourceFilter(2, 3, 2, Messages.trackNavigation, Messages.trackNavigationInfo,
                        new OptionList(Messages.trackNavigationOptions), PropertyManager.defaultWriter));

        // Until this runs, the canvas size getters return 0 and setProgressActive does nothing.
        canvas = new BaseScreen();
        // perspectiveEnabled records GraphicsHelper support on every platform, while the 3D
        // settings are registered only on Android.
        if ((perspectiveEnabled = GraphicsHelper.isSupported()) && DebugUtil.getPlatform() == PlatformType.Android) {
            PropertyManager.getInstance().registerProperty("perspective", "0",
                    new ResourceFilter(80, 3, 2, Messages.perspective, Messages.perspective,
                            new OptionList(Messages.perspectiveOptions), this));
            write("perspective");

            PropertyManager.getInstance().registerProperty("prop_3d_usecache", "true",
                    new ResourceFilter(8256, 2, 2, Messages.useCache3d, Messages.useCache3dInfo, null, null));

            // Validators bound the numeric 3D settings: height factor 50 to 200, normal frame rate
            // 5 to 30, navigation frame rate 2 to 20.
            PropertyManager.getInstance().registerProperty("prop_3d_heightfactor", "100",
                    new ResourceFilter(8256, 3, 2, Messages.heightFactor3d, Messages.heightFactor3dInfo, new IntRangeValidator(50, 200), null));

            ReportWriter platform = PropertyManager.defaultWriter;
            PropertyManager.getInstance().registerProperty("prop_3d_shadow_dist", "true",
                    new ResourceFilter(8256, 2, 2, Messages.shadowDistance3d, Messages.shadowDistance3dInfo, null, platform));

            PropertyManager.getInstance().registerProperty("prop_3d_fps_normal", "20",
                    new ResourceFilter(8256, 3, 2, Messages.fpsNormal3d, Messages.fps3dInfo, new IntRangeValidator(5, 30), null));

            PropertyManager.getInstance().registerProperty("prop_3d_fps_navigation", "10",
                    new ResourceFilter(8256, 3, 2, Messages.fpsNavigation3d, Messages.fps3dInfo, new IntRangeValidator(2, 20), null));

            if (DebugUtil.getPlatform() == PlatformType.Android)
                PropertyManager.getInstance().registerProperty("prop_3d_notsupported", "false",
                        new ResourceFilter(8256, 2, 2, Messages.notSupported3d, Messages.notSupported3dInfo, null, null));
        }
    }

    /**
     * Clears the canvas items and drops the singleton; the next getInstance builds a new one with
     * no display, canvas or backlight.
     */
    public static void shutdown() {
        if (instance != null)
            if (instance.canvas != null) instance.canvas.clearItems();
        instance = null;
    }

    public static AppController getInstance() {
        if (instance == null) instance = new AppController();
        return instance;
    }

    /**
     * Drops cmd silently when there is no instance, display holder or native display.
     */
    public static void postToDisplay(Runnable cmd) {
        if (instance != null)
            if (instance.display != null)
                if (instance.display.nativeDisplay != null) instance.display.nativeDisplay.ges8(cmd);
    }

    /**
     * Same guards as postToDisplay; the delay is then handled by postWithDelay.
     */
    public static void postDelayedToDisplay(final Runnable cmd, int delay) {
        if (instance != null)
            if (instance.display != null)
                if (instance.display.nativeDisplay != null) instance.postWithDelay(cmd, delay);
    }

    /**
     * A delay of zero or less posts at once. Otherwise the command is scheduled wrapped in a
     * PostTask.
     */
    private void postWithDelay(final Runnable cmd, int delay) {
        if (delay <= 0) display.nativeDisplay.ges8(cmd);
        else
            fendelor.app.util.TaskExecutor.execute(new PostTask(this, cmd), 0, delay);
    }

    /**
     * Unlike postDelayedToDisplay, no display check happens here; the command is wrapped in a
     * UiRunnable and scheduled through TaskExecutor.
     */
    public static void postAfterDelay(Runnable cmd, int delay) {
        fendelor.app.util.TaskExecutor.execute(new UiRunnable(cmd), 0, delay);
    }

    /**
     * Each call replaces the display holder. A failure creating the backlight is logged and leaves
     * backLight as it was, yet displaySet still becomes true.
     */
    public static void setDisplay(javax.microedition.widget.DisplayManager d) {
        getInstance().display = new DisplayHolder(d);
        try {
            instance.backLight = fendelor.app.util.BackLightControl.create(instance.display.display);
        } catch (Exception e) {
            fendelor.app.util.Logger.logException(" BackLight:", e);
        }
        displaySet = true;
        if (DeviceInfo.getInstance().hasFlag(16)) lightSupported = true;
    }

    /**
     * Creates the display on first use when the current map is a MIDlet; otherwise it returns
     * whatever is already set, possibly null.
     */
    public static DisplayHolder getDisplay() {
        AppController me = getInstance();
        if (me.display == null && fendelor.apps.commands.MapRegistry.getCurrentMap() instanceof MIDlet)
            setDisplay(javax.microedition.widget.DisplayManager.ges8((MIDlet) fendelor.apps.commands.MapRegistry.getCurrentMap()));
        return me.display;
    }

    public static void showCurrentCanvas() {
        getDisplay().show(getInstance().canvas);
    }

    public static javax.microedition.widget.Screen getCurrentCanvas() {
        return getInstance().canvas;
    }

    /**
     * Turns the light on without reapplying the stored level.
     */
    public void refreshBackLight() {
        instance.backLight.turnOn();
    }

    /**
     * Reapplies the stored "display light" value; any exception is logged and swallowed.
     */
    public void restoreDefaultBackLight() {
        try {
            write("display light");
        } catch (Exception e) {
            fendelor.app.util.Logger.log("backLightDefault() " + e);
        }
    }

    @Override
    public void write(String key) {
        // Light values: "0" or "false" turns it off, "1" applies level 50 and then turns it on,
        // and any other value applies 100 and then turns it on. Keys not listed here are ignored.
        if (key.equals("display light")) {
            String light = PropertyManager.getInstance().getString(key);
            if ("false".equals(light) || "0".equals(light)) instance.backLight.turnOff();
            else {
                if ("1".equals(light))
                    instance.backLight.applyLevel(50);
                else instance.backLight.applyLevel(100);
                instance.backLight.turnOn();
            }
        } else if (key.equals("transparency")) {
            // One boolean feeds useAlpha, alphaDrawing and PixelBuffer's buffer mode.
            PixelBuffer.setUseBuffer(useAlpha = alphaDrawing = PropertyManager.getInstance().getBoolean(key));
        } else if (key.equals("FullDisplay")) {
            // Only the exact string "true" enables it.
            fullDisplay = "true".equals(PropertyManager.getInstance().getString(key));
        } else if (key.equals("perspective")) {
            scaleMode = PropertyManager.getInstance().getInt(key);
        }
    }

    /**
     * Full display forces mode 0; otherwise scaleMode is passed. The canvas view size is used
     * either way.
     */
    public void paintCanvas() {
        if (fullDisplay)
            GraphicsHelper.setScale(canvas.getViewWidth(), canvas.getViewHeight(), 0);
        else GraphicsHelper.setScale(canvas.getViewWidth(), canvas.getViewHeight(), scaleMode);
    }

    /**
     * With a media service, the command is registered as a listener and signal is called when
     * immediate; without one, it goes to the native display, which needs setDisplay to have run.
     */
    public static void sendCommand(javax.microedition.widget.vpu cmd, boolean immediate) {
        onyx.services.MediaService service = onyx.services.AppServices.getInstance().getMediaService();
        if (service != null) {
            service.registerListener(cmd);
            if (immediate)
                service.signal();
        } else {
            cmd.ges8(instance.display.nativeDisplay);
            if (immediate) getInstance().display.nativeDisplay.ilgi(1000);
        }
    }

    /**
     * Returns true only when a Displayable supplies a widget, which is then added to the screen;
     * every other case, including a Displayable with a null widget, shows vw on the display and
     * returns false.
     */
    public static boolean dispatchEvent(javax.microedition.widget.Screen vw) {
        if (vw instanceof Displayable) {
            Widget w = ((Displayable) vw).getWidget();
            if (w != null) {
                w.addToScreen();
                return true;
            }
        }
        getDisplay().show(vw);
        return false;
    }

    /**
     * Dismisses the widget of a Displayable and returns true; unlike dispatchEvent there is no
     * fallback, so other screens are left as they are.
     */
    public static boolean cancelEvent(javax.microedition.widget.Screen vw) {
        if (vw instanceof Displayable) {
            Widget w = ((Displayable) vw).getWidget();
            if (w != null) {
                w.dismiss();
                return true;
            }
        }
        return false;
    }

    /**
     * Runs cmd on the display thread, like postToDisplay.
     */
    public static void runLater(Runnable cmd) {
        postToDisplay(cmd);
    }

    /**
     * callSerially and runOnUiThread are further aliases of postToDisplay with the same drop rule.
     */
    public static void callSerially(Runnable cmd) {
        postToDisplay(cmd);
    }

    public static void runOnUiThread(Runnable cmd) {
        postToDisplay(cmd);
    }

    public javax.microedition.widget.Screen getCurrent() {
        return getDisplay().getCurrent();
    }

    public void setCurrent(Object screen) {
        getDisplay().setDisplayable(screen);
    }

    public void setCurrent(javax.microedition.widget.uzv alert, javax.microedition.widget.Screen next) {
        getDisplay().showScreen(alert, next);
    }

    public BaseScreen getCanvas() {
        return canvas;
    }

    public static AppController getApplication() {
        return getInstance();
    }

    public static void setBusy(boolean flag) {
        busy = flag;
    }

    /**
     * True when the user cancelled the progress bar that was removed last.
     */
    public static boolean wasCancelled() {
        return progressDone;
    }

    /**
     * With the full display, animation frames take the whole view instead of a padded frame.
     */
    public static boolean useFastPath() {
        return fullDisplay;
    }

}
