package fendelor.app.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import javax.microedition.J2meTestRunner;

import fendelor.messaging.Nms;

/** A profile saved and loaded again restores a changed property and an NMS template. */
@RunWith(J2meTestRunner.class)
public class ProfileTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savedProfileRestoresPropertyAndTemplate() throws Exception
	{
		String path = "file://" + new File(tmp.getRoot(), "profile.txt").getAbsolutePath();
		PropertyManager.getInstance().setString("SMS-Port", "7501");
		Nms.refresh(false);
		Nms.open(256);
		new Nms(257, "Bob", "127.0.0.1", "Bob", null).process();

		ConfigSections.startSection(path, 3);
		PropertyManager.getInstance().setString("SMS-Port", "9999");
		Nms.open(256);
		ConfigSections.loadSection(path);

		assertEquals("7501", PropertyManager.getInstance().getString("SMS-Port"));
		Nms[] templates = Nms.load(256);
		assertEquals(1, templates.length);
		assertEquals("Bob", templates[0].alias);
	}
}
