/*
 * Drives a MIDlet subclass through Robolectric's activity lifecycle and checks which hooks fire
 * and in what order. Recorder logs each hook call as a string, so one list comparison checks both
 * the calls and their order. The tests cover a normal start, pause and destroy, a VIEW intent
 * carrying a URI, a destroy the app calls itself, and properties read from the manifest.
 */
package javax.microedition.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Android's lifecycle drives the MIDlet hooks of a subclass. */
@RunWith(J2meTestRunner.class)
public class MIDletTest
{
    /**
     * Public and static so other test classes can build it as their activity.
     */
    public static class Recorder extends MIDlet
    {
        final List<String> calls = new ArrayList<>();

        @Override protected void a64() { calls.add("start"); }
        @Override protected void ch5e() { calls.add("resume"); }
        @Override protected void pauseApp() { calls.add("pause"); }
        @Override protected void destroyApp(boolean unconditional) { calls.add("destroy " + unconditional); }
        @Override protected void ilgi(String uri) { calls.add("open " + uri); }
    }

    @Test
    public void startPauseAndDestroyReachTheHooks()
    {
        // After create and resume, the activity itself is the MIDlet that MIDlet.ges8() returns.
        ActivityController<Recorder> controller = Robolectric.buildActivity(Recorder.class).create().resume();
        Recorder midlet = controller.get();
        assertTrue(MIDlet.ges8() == midlet);
        controller.pause().stop().destroy();

        // Stopping adds no entry, and the lifecycle destroy arrives with unconditional false.
        assertEquals(List.of("start", "resume", "pause", "destroy false"), midlet.calls);
    }

    @Test
    public void aViewIntentOpensItsUriAfterTheStart()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:47.1,8.2"));
        // Only create is run, yet the log shows the start followed by an open with the intent's
        // URI.
        Recorder midlet = Robolectric.buildActivity(Recorder.class, intent).create().get();

        assertEquals(List.of("start", "open geo:47.1,8.2"), midlet.calls);
    }

    @Test
    public void notifyDestroyedFinishesWithoutASecondDestroy()
    {
        ActivityController<Recorder> controller = Robolectric.buildActivity(Recorder.class).create().resume();
        Recorder midlet = controller.get();
        // destroyApp is called directly before k_, so the lifecycle destroy later must not call it
        // again; the expected log has a single destroy entry, followed by pause.
        midlet.destroyApp(false);
        midlet.k_();
        assertTrue(midlet.isFinishing());
        controller.pause().stop().destroy();

        assertEquals(List.of("start", "resume", "destroy false", "pause"), midlet.calls);
    }

    @Test
    public void appPropertiesComeFromTheManifest()
    {
        Recorder midlet = Robolectric.buildActivity(Recorder.class).create().get();

        assertEquals("7500", midlet.getAppProperty("SMS-Port"));
        assertEquals("Android", midlet.getAppProperty("Platform"));
        // A key absent from the manifest gives null.
        assertEquals(null, midlet.getAppProperty("MIDlet-Jar-URL"));
    }
}
