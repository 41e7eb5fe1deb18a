package fendelor.apps.navBrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.DisplayManager;
import javax.microedition.widget.r91s;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.android.vending.billing.IInAppBillingService;

import fendelor.lang.Messages;
import fendelor.ui.MenuList;

/**
 * The start command: starts NavBrowser under Robolectric, prints the texts of the screen shown and
 * saves it as target/start-0.png; then picks each menu entry named in -Dstart.menu (comma separated
 * labels) in turn and prints/saves the next screen (start-1.png, ...).
 * Run: mvn -q test -Dtest=AppStart -Dstart.menu="Back,Gps" (Back leaves the map manager of a first start)
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        ActivityController<NavBrowser> controller = launch();
        NavBrowser app = controller.get();
        settle(app);
        // the first start asks to accept the terms of use
        if (click(root(app), Messages.disclaimer[2]))
        {
            System.out.println("== accepted: " + Messages.disclaimer[0]);
            settle(app);
        }
        show(app, 0);
        String menu = System.getProperty("start.menu", "");
        int n = 0;
        for (String label : menu.split(","))
        {
            if (label.trim().isEmpty())
                continue;
            System.out.println("== pick: " + label.trim() + (pick(app, label.trim()) ? "" : " (no such entry)"));
            settle(app);
            show(app, ++n);
        }
        end(controller);
    }

    /**
     * Starts NavBrowser as the system does, on a device whose Bluetooth adapter has an address (the
     * app's device key is made from it) and whose store answers the app's billing bind with the
     * unpaid billing stand-in.
     */
    public static ActivityController<NavBrowser> launch()
    {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
                new IInAppBillingService.Stub.Unpaid());
        return Robolectric.buildActivity(NavBrowser.class).setup();
    }

    /**
     * Lets the started app settle and accepts the terms of a first start; with toMap it then leaves
     * the map manager that a first start opens, for the map screen.
     */
    public static void ready(NavBrowser app, boolean toMap) throws InterruptedException
    {
        settle(app);
        if (click(root(app), Messages.disclaimer[2]))
            settle(app);
        if (toMap && click(root(app), Messages.back))
            settle(app);
    }

    /** Starts the app to its map screen: the terms accepted, the map manager of a first start left. */
    public static ActivityController<NavBrowser> toMap() throws InterruptedException
    {
        ActivityController<NavBrowser> controller = launch();
        ready(controller.get(), true);
        return controller;
    }

    /** Ends the app as the system does (pause, stop, destroy), so its shutdown frees what it holds. */
    public static void end(ActivityController<NavBrowser> controller)
    {
        if (!controller.get().isDestroyed())
            controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets the app run until it is quiet: the main looper idles, the app's background threads get
     * time (more rounds while one of them is still at work, on a slow machine), and each round draws
     * a frame of the window as a device would (the splash goes on after its first paint).
     */
    public static void settle(NavBrowser app) throws InterruptedException
    {
        for (int i = 0; i < 30 || i < 150 && working(); i++)
        {
            ShadowLooper.idleMainLooper();
            View root = root(app);
            if (root.getWidth() > 0 && root.getHeight() > 0)
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Whether a thread of the app runs its code now (not waiting, not blocked in a native call such as a socket's). */
    static boolean working()
    {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
            if (t.getKey() != Thread.currentThread() && t.getKey().getState() == Thread.State.RUNNABLE
                    && t.getValue().length > 0 && !t.getValue()[0].isNativeMethod())
                for (StackTraceElement e : t.getValue())
                    if (e.getClassName().matches("(fendelor|app|onyx|javax\\.microedition)\\..*"))
                        return true;
        return false;
    }

    /** The window shown: the open dialog's, else the activity's. */
    public static View root(NavBrowser app)
    {
        if (MIDlet.currentDialog != null && MIDlet.currentDialog.getNativeView() instanceof Dialog)
            return ((Dialog)MIDlet.currentDialog.getNativeView()).getWindow().getDecorView();
        return app.getWindow().getDecorView();
    }

    /**
     * Picks the entry as the user would: on the map screen through its menus' own keys (select it,
     * then the activating key), on other screens by a click on the view showing the label.
     */
    public static boolean pick(NavBrowser app, String label)
    {
        if (onMap(app))
            for (MenuList list : menus(app))
                for (int i = 0; list != null && i <= list.lastIndex(); i++)
                    if (label.equals(list.getItemTitle(i)))
                    {
                        list.handleKey(list.positionFor(i));
                        return true;
                    }
        return click(root(app), label);
    }

    public static boolean click(View v, String label)
    {
        if (v.getVisibility() != View.VISIBLE)
            return false;
        if (v instanceof TextView && label.equalsIgnoreCase(((TextView)v).getText().toString()))
        {
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View)c.getParent() : null)
                if (c.getParent() instanceof AdapterView)
                {
                    // a row of a list: the list takes the click on its item
                    AdapterView<?> list = (AdapterView<?>)c.getParent();
                    int position = list.getPositionForView(c);
                    return list.performItemClick(c, position, list.getItemIdAtPosition(position));
                }
                else if (c.isClickable())
                    return c.performClick();
            return false;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
                if (click(((ViewGroup)v).getChildAt(i), label))
                    return true;
        return false;
    }

    public static boolean clickRow(View v, String label)
    {
        return clickRow(v, label, false);
    }

    /** Taps the list row showing the label (also one scrolled out of sight), or presses it long, as the list's own handling gets it. */
    public static boolean clickRow(View v, String label, boolean longPress)
    {
        if (v instanceof AdapterView && v.getVisibility() == View.VISIBLE)
        {
            AdapterView list = (AdapterView)v;
            for (int position = 0; position < list.getCount(); position++)
            {
                View row = list.getAdapter().getView(position, null, list);
                if (shows(row, label))
                    return longPress ? list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position))
                            : list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
                if (clickRow(((ViewGroup)v).getChildAt(i), label, longPress))
                    return true;
        return false;
    }

    public static boolean shows(View v, String label)
    {
        if (v instanceof TextView && label.equals(((TextView)v).getText().toString()))
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
                if (shows(((ViewGroup)v).getChildAt(i), label))
                    return true;
        return false;
    }

    /** Whether the map screen is shown (its canvas is the activity's content, no dialog over it). */
    static boolean onMap(NavBrowser app)
    {
        return app.mapScreen != null && MIDlet.currentDialog == null
                && DisplayManager.instance.contentView == ((r91s)app.mapScreen.getScreen()).y82u();
    }

    /** The map screen's menus: main, search, route, destination and home. */
    public static MenuList[] menus(NavBrowser app)
    {
        return new MenuList[] { app.mainMenu, app.searchListener, (MenuList)app.getMenu(), app.destinationListener,
                (MenuList)app.getSlopeCommands() };
    }

    static void show(NavBrowser app, int n) throws Exception
    {
        if (app.isFinishing())
        {
            System.out.println("== the app has ended");
            return;
        }
        Object screen = DisplayManager.instance.getCurrent();
        if (screen == null)
            screen = DisplayManager.instance.contentView;
        System.out.println("== screen " + n + ": " + (screen != null ? screen.getClass().getName() : null));
        View root = root(app);
        texts(root);
        if (onMap(app))
            for (MenuList list : menus(app))
                for (int i = 0; list != null && i <= list.lastIndex(); i++)
                    System.out.println("  menu " + list.getClass().getSimpleName() + ": " + list.getItemTitle(i));
        if (root.getWidth() > 0 && root.getHeight() > 0)
        {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-" + n + ".png");
            try (FileOutputStream out = new FileOutputStream(png))
            {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + png);
        }
    }

    static void texts(View v)
    {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView)v).getText().length() > 0)
            System.out.println("  " + ((TextView)v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
                texts(((ViewGroup)v).getChildAt(i));
    }
}
