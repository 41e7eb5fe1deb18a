package fendelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDletTest;
import javax.microedition.widget.DisplayManager;
import javax.microedition.widget.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import fendelor.app.util.PropertyManager;
import fendelor.apps.commands.Receiver;

/**
 * A touch menu list: its entries are laid out and painted one below the other, a tap on an entry
 * runs that entry's receiver, and a drag followed by a fling scrolls the list on. The list measures
 * against the shared canvas, which the app's start gives AppController (setDisplay, initSettings).
 */
@RunWith(J2meTestRunner.class)
public class MenuListTest {

    static final int WIDTH = 240;

    final StringBuilder selected = new StringBuilder();

    final Receiver receiver = new Receiver() {
        public void accept(Object data) {
            selected.append(data);
        }
    };

    /** The display and the shared canvas, as the app's start sets them up. */
    @Before
    public void startMidlet() {
        MIDletTest.Recorder midlet = Robolectric.buildActivity(MIDletTest.Recorder.class).create().resume().get();
        // Each test has new files: the settings load afresh from this MIDlet's store, as at a start.
        ReflectionHelpers.setStaticField(PropertyManager.class, "instance", null);
        AppController.setDisplay(DisplayManager.getInstance(midlet));
        AppController.getInstance().initSettings();
    }

    @After
    public void shutdown() {
        AppController.shutdown();
    }

    private MenuList listOf(int count) {
        MenuList list = new MenuList();
        for (int i = 0; i < count; i++) {
            // The {receiver, payload} pair is what a tap runs.
            list.addIconItem(Image.createImage(16, 16), "Entry " + i, new Object[] { receiver, "entry" + i });
        }
        list.relayout();
        return list;
    }

    private void paint(MenuList list) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, 400, Bitmap.Config.ARGB_8888);
        list.paint(0, 0, new javax.microedition.widget.Graphics(new Canvas(bitmap), WIDTH, 400));
    }

    @Test
    public void showsItsEntriesAndATapRunsTheEntrysReceiver() {
        MenuList list = listOf(3);
        list.scrollBy(list.getContentHeight());
        paint(list);

        assertEquals(3, list.countVisibleItems());
        assertEquals("Entry 0", list.getItemTitle(0));
        ListItem first = (ListItem) list.getVisibleItem(0);
        ListItem second = (ListItem) list.getVisibleItem(1);
        assertTrue(second.y >= first.y + first.height);

        int x = second.paintX + second.x + second.width / 2;
        int y = second.paintY + second.y + second.height / 2;
        list.handleTouchDown(x, y);
        list.handlePress(x, y, 0, 0);

        assertEquals("entry1", selected.toString());
    }

    @Test
    public void aDragAndAFlingScrollTheList() throws Exception {
        MenuList list = listOf(30);
        list.scrollBy(list.getItemOffset(0) * 5);
        paint(list);
        assertEquals(0, list.offsetY);

        list.handleTouchDown(10, 100);
        Thread.sleep(20);
        list.handleTouchDrag(10, 60);
        assertEquals(-40, list.offsetY);

        // Lifted more than 100 ms after the touch and far from it: the list glides on.
        Thread.sleep(150);
        list.handlePress(10, 20, 0, -1f);
        Thread.sleep(300);
        assertTrue("offset " + list.offsetY, list.offsetY < -80);
        assertTrue(list.offsetY >= -(list.getContentHeight() - list.contentWidth()));
    }
}
