package fendelor.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import org.robolectric.RuntimeEnvironment;

import fendelor.lang.Messages;
import fendelor.lang.StringTableImpl_EN;
import fendelor.license.LicenseManager;
import fendelor.store.file.FileRecordStore;

/** The place search over a local place database (a plain directory store of X.bin, an index block and a leaf block). */
@RunWith(J2meTestRunner.class)
public class RecordLookupTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void closeStores()
	{
		FileRecordStore.closeAll();
	}

	/** The leaf block of index 1 << 21 lies in 0/1.bin. */
	static final int LEAF = 1 << 21;

	DataOutputStream block(File dir, String name) throws Exception
	{
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		return new DataOutputStream(new FileOutputStream(f));
	}

	File store(String properties) throws Exception
	{
		File dir = folder.newFolder("db", "schweiz");
		try (FileOutputStream x = new FileOutputStream(new File(dir, "X.bin"))) {
			x.write(properties.getBytes(StandardCharsets.ISO_8859_1));
		}
		return dir;
	}

	@Test
	public void placesFoundByTheirNamesStart() throws Exception
	{
		File dir = store("Mode=0\n");
		// the index: every key up to "ZZ" in the leaf
		try (DataOutputStream index = block(dir, "0.bin")) {
			index.writeInt(0);
			index.writeInt(1);
			index.writeUTF("ZZ");
			index.writeInt(LEAF);
			index.writeInt(LEAF);
		}
		String[][] places = { { "Bern", "(46.948;7.4474)" }, { "Zug", "(47.1662;8.5155)" }, { "Zurich", "(47.3769;8.5417)" } };
		try (DataOutputStream leaf = block(dir, "0/1.bin")) {
			leaf.writeInt(-1);
			leaf.writeInt(places.length);
			for (String[] p : places) {
				leaf.writeUTF(p[0]);
				leaf.writeInt(p[1].length());
				leaf.writeBytes(p[1]);
			}
			leaf.writeInt(-1);
		}

		RecordEnumeration found = RecordLookup.open("file://" + dir.getAbsolutePath() + "/", "zu");
		assertEquals("Zug", found.nextRecord().getName());
		Record zurich = found.nextRecord();
		assertEquals("Zurich", zurich.getName());
		assertEquals("(47.3769;8.5417)", new String(zurich.getData(), StandardCharsets.ISO_8859_1));
		assertFalse(found.hasNext());
	}

	/** A store ciphered for a licensed content does not open without that licence. */
	@Test
	public void licensedStoreStaysClosedWithoutItsLicence() throws Exception
	{
		new StringTableImpl_EN();
		// the licences are looked up in the MIDlet's record stores
		if (MIDlet.ges8 == null) {
			MIDlet.ges8 = RuntimeEnvironment.getApplication();
		}
		LicenseManager.resetAll();
		File dir = store("Mode=3\nContentId=places\n");
		block(dir, "0.bin").close();
		try {
			RecordLookup.open("file://" + dir.getAbsolutePath() + "/", "zu");
			fail();
		} catch (Exception e) {
			assertEquals(Messages.noLicense, e.getMessage());
		}
	}
}
