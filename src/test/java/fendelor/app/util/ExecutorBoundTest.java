/*
 * ExecutorBound.run calls execute and then onFinished, which finds the failure of execute in the
 * inherited error field. Called on the main thread, run does both at once; run on another thread,
 * the completion is posted to the main looper and happens only when that looper is idled.
 */
package fendelor.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** run(): background step, then the completion step on the UI thread, which sees the error. */
@RunWith(RobolectricTestRunner.class)
public class ExecutorBoundTest
{
    static class Step extends ExecutorBound
    {
        final List<String> calls = new ArrayList<String>();
        final Exception failure;
        Throwable seen;

        Step(Exception failure)
        {
            this.failure = failure;
        }

        @Override
        public void execute() throws Exception
        {
            calls.add("execute");
            if (failure != null)
                throw failure;
        }

        @Override
        public void onFinished()
        {
            calls.add("onFinished");
            // error is set by the base class; it stays null when execute returns normally.
            seen = error;
        }
    }

    @Test
    public void completesAfterTheBackgroundStep()
    {
        Step task = new Step(null);
        // Run on the test's own thread, which is the main looper thread, so onFinished has already
        // run when run returns.
        task.run();
        assertEquals(List.of("execute", "onFinished"), task.calls);
        assertNull(task.seen);
    }

    @Test
    public void errorOfTheStepReachesTheCompletionOnTheUiThread() throws Exception
    {
        IOException failure = new IOException("no card");
        Step task = new Step(failure);
        // The task runs on a separate thread, so its completion is queued on the main looper
        // rather than run directly.
        Thread worker = new Thread(task);
        worker.start();
        worker.join();
        // posted to the main looper, not run on the worker
        assertEquals(List.of("execute"), task.calls);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("execute", "onFinished"), task.calls);
        assertSame(failure, task.seen);
    }
}
