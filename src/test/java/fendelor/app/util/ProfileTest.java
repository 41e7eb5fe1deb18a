package fendelor.app.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDletTest;

import fendelor.messaging.Nms;

/** A profile saved and loaded again restores a changed property and an NMS template. */
@RunWith(J2meTestRunner.class)
public class ProfileTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Settings and record stores live in the running MIDlet's files folder, new for each test. */
	@Before
	public void startMidlet()
	{
		Robolectric.buildActivity(MIDletTest.Recorder.class).create();
		// the settings load afresh from this MIDlet's store, as at a start
		ReflectionHelpers.setStaticField(PropertyManager.class, "instance", null);
	}

	@Test
	public void savedProfileRestoresPropertyAndTemplate() throws Exception
	{
		String path = "file://" + new File(tmp.getRoot(), "profile.txt").getAbsolutePath();
		PropertyManager settings = PropertyManager.getInstance();
		// A profile holds the registered settings only (kind != 0); "use NMS" as NavBrowser.initApp registers it.
		settings.registerProperty("use NMS", "true", new ResourceFilter(32, 2, 2, "", ""));
		String before = settings.getString("use NMS");
		try
		{
			settings.setString("use NMS", "false");
			Nms.refresh(false);
			Nms.open(256);
			new Nms(257, "Bob", "127.0.0.1", "Bob", null).process();

			ConfigSections.startSection(path, 3);
			settings.setString("use NMS", "true");
			Nms.open(256);
			ConfigSections.loadSection(path);

			assertEquals("false", settings.getString("use NMS"));
			Nms[] templates = Nms.load(256);
			assertEquals(1, templates.length);
			assertEquals("Bob", templates[0].alias);
		}
		finally
		{
			settings.setString("use NMS", before);
			Nms.refresh(false);
		}
	}

	@Test
	public void valueWithAtSignSurvivesARestart()
	{
		PropertyManager.getInstance().setString("tour search url", "http://user@127.0.0.1/tours");
		PropertyManager.getInstance().setString("use NMS", "false");
		// a start loads the settings afresh from the store
		ReflectionHelpers.setStaticField(PropertyManager.class, "instance", null);
		assertEquals("http://user@127.0.0.1/tours", PropertyManager.getInstance().getString("tour search url"));
		assertEquals("false", PropertyManager.getInstance().getString("use NMS"));
	}
}
