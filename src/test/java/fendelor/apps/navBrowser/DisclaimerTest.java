package fendelor.apps.navBrowser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.lang.Messages;

/** J4: the terms of use on the first start; accepted, navbr.info is written and the start goes on; declined, the app ends. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisclaimerTest
{
    @Test
    public void acceptedTermsWriteTheInfoFile() throws Exception
    {
        ActivityController<NavBrowser> controller = StorageFolderTest.start();
        NavBrowser app = controller.get();
        assertTrue(AppStart.click(AppStart.root(app), Messages.disclaimer[2]));
        AppStart.settle(app);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "navbr/navbr.info").isFile());
        assertTrue(app.mapScreen != null && !app.isFinishing());
        AppStart.end(controller);
    }

    @Test
    public void declinedTermsEndTheApp() throws Exception
    {
        ActivityController<NavBrowser> controller = StorageFolderTest.start();
        NavBrowser app = controller.get();
        assertTrue(AppStart.click(AppStart.root(app), Messages.disclaimer[1]));
        AppStart.settle(app);
        assertTrue(app.isFinishing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "navbr/navbr.info").exists());
        AppStart.end(controller);
    }
}
