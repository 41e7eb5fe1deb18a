/*
 * Checks that after Nms.setFolder is given a file URL of a temporary directory, a message passed
 * to Nms.received is written to nms.txt in that directory and its text holds the sender's name.
 */
package fendelor.messaging;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import javax.microedition.J2meTestRunner;

/** Once the browser named the app's "nms" folder, the message list is kept there. */
@RunWith(J2meTestRunner.class)
public class NmsFolderTest
{
	@After
	public void backToTheFilesFolder()
	{
		// The folder is set through a static method, so it is reset to null after each test and
		// later tests do not write into a deleted directory.
		Nms.setFolder(null);
	}

	@Test
	public void receivedMessageIsStoredInTheNmsFolder() throws Exception
	{
		File folder = Files.createTempDirectory("nms").toFile();
		Nms.setFolder("file://" + folder.getAbsolutePath() + "/");

		Nms.received("127.0.0.1", "NMS:47.0,8.0,Anna");

		File list = new File(folder, "nms.txt");
		assertTrue(list.exists());
		assertTrue(new String(Files.readAllBytes(list.toPath()), "UTF-8").contains("Anna"));
	}
}
