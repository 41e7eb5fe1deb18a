package fendelor.apps.navBrowser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import javax.microedition.J2meTestRunner;

import fendelor.apps.commands.MapRegistry;

/**
 * A service answering in a version the app cannot read switches the browser offline: the net
 * features (the "Net" application property) are off for the rest of the session.
 */
@RunWith(J2meTestRunner.class)
public class OfflineTest
{
	@After
	public void noMap()
	{
		MapRegistry.clearMap();
	}

	@Test
	public void offlineBrowserHasNoNetMap()
	{
		NavBrowser browser = Robolectric.buildActivity(NavBrowser.class).get();
		PackageInfo info = shadowOf(browser.getPackageManager()).getInternalMutablePackageInfo(browser.getPackageName());
		info.applicationInfo.metaData = new Bundle();
		info.applicationInfo.metaData.putString("Net", "true");
		MapRegistry.setCurrentMap(browser);
		assertTrue(MapRegistry.hasNetMap());

		browser.setOffline(true);

		assertFalse(MapRegistry.hasNetMap());
	}
}
