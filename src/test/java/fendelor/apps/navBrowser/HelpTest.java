/*
 * These tests reach the main menu's help from the map screen and check which Intent the activity
 * tried to start, read through Robolectric's activity shadow. Each test launches with
 * AppStart.toMap, picks the HELP entry, then taps a row or command. AppStart.settle runs after
 * every pick or click and before the next screen or intent is inspected. The controller is ended
 * at the end of each test.
 */
package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.HelpScreen;

/**
 * The main menu's help shows the help entries; the documentation entry opens its page in the
 * browser, and the review question's review command opens the review page.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTest
{
    @Test
    public void documentationEntryOpensTheBrowser() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        assertTrue(AppStart.pick(app, Messages.HELP));
        AppStart.settle(app);
        // The help must be the display's current screen before its rows are looked up in the root
        // view.
        assertTrue(AppController.getDisplay().getCurrentScreen() instanceof HelpScreen);

        assertTrue(AppStart.clickRow(AppStart.root(app), Messages.docLabel));
        AppStart.settle(app);
        // getNextStartedActivity takes the oldest intent the activity started off the shadow's
        // queue, so this reads the intent the documentation row fired.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The data string is also the assertion message, so a failure shows the address that was
        // actually opened.
        assertTrue(browser.getDataString(), browser.getDataString().endsWith("/documentation/app/symbols.html"));
        AppStart.end(controller);
    }

    @Test
    public void reviewQuestionOpensTheReviewPage() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        assertTrue(AppStart.pick(app, Messages.HELP));
        AppStart.settle(app);

        // the question "leave feedback now?" is answered with its review command
        assertTrue(AppStart.clickRow(AppStart.root(app), Messages.RATE));
        AppStart.settle(app);
        // The RATE label is looked up twice: first as the help list's row, then as the command of
        // the question that row opened.
        assertTrue(AppStart.click(AppStart.root(app), Messages.RATE));
        AppStart.settle(app);
        Intent review = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        // The market scheme with the details path is the form of the review page the command is
        // expected to open.
        assertTrue(review.getDataString(), review.getDataString().startsWith("market://details"));
        AppStart.end(controller);
    }
}
