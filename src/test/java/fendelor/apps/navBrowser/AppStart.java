package fendelor.apps.navBrowser;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.DisplayManager;
import javax.microedition.widget.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import fendelor.ui.MenuList;

/**
 * The start command: starts NavBrowser under Robolectric, prints the texts of the screen shown and
 * saves it as target/start-0.png; then picks each menu entry named in -Dstart.menu (comma separated
 * labels) in turn and prints/saves the next screen (start-1.png, ...).
 * Run: mvn -q test -Dtest=AppStart -Dstart.menu="GPS"
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        NavBrowser app = Robolectric.buildActivity(NavBrowser.class).setup().get();
        settle();
        show(app, 0);
        String menu = System.getProperty("start.menu", "");
        int n = 0;
        for (String label : menu.split(","))
        {
            if (label.trim().isEmpty())
                continue;
            System.out.println("== pick: " + label.trim() + (pick(app, label.trim()) ? "" : " (no such entry)"));
            settle();
            show(app, ++n);
        }
    }

    /** Lets the main looper and the app's background threads run until both are quiet. */
    static void settle() throws InterruptedException
    {
        for (int i = 0; i < 50; i++)
        {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Picks the entry through the list's own keys: select it, then the activating key. */
    static boolean pick(NavBrowser app, String label)
    {
        for (MenuList list : menus(app))
            for (int i = 0; list != null && i <= list.lastIndex(); i++)
                if (label.equals(list.getItemTitle(i)))
                {
                    list.handleKey(list.positionFor(i));
                    return true;
                }
        return false;
    }

    /** The map screen's menus: main, search, route and destination. */
    static MenuList[] menus(NavBrowser app)
    {
        return new MenuList[] { app.mainMenu, app.searchListener, (MenuList)app.getMenu(), app.destinationListener };
    }

    static void show(NavBrowser app, int n) throws Exception
    {
        Screen screen = DisplayManager.instance != null ? DisplayManager.instance.getCurrent() : null;
        System.out.println("== screen " + n + ": " + (screen != null ? screen.getClass().getName() : null));
        View root = app.getWindow().getDecorView();
        if (MIDlet.currentDialog != null && MIDlet.currentDialog.getNativeView() instanceof Dialog)
            root = ((Dialog)MIDlet.currentDialog.getNativeView()).getWindow().getDecorView();
        texts(root);
        if (app.mapScreen != null && screen == app.mapScreen.getScreen())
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
