package org.oscim.multisource;

import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDletTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import fendelor.app.util.PropertyManager;

@RunWith(J2meTestRunner.class)
public class MultiSourceLayerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The layer's online source reads its settings from the running MIDlet's store. */
	@Before
	public void startMidlet() {
		Robolectric.buildActivity(MIDletTest.Recorder.class).create();
		// each test has new files: the settings load afresh from this MIDlet's store, as at a start
		ReflectionHelpers.setStaticField(PropertyManager.class, "instance", null);
	}

	/** Writes the header of an offline .map file covering lat 47..48, lon 8..9. */
	void writeMapHeader(File file) throws Exception {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		out.write("mapsforge binary OSM".getBytes("US-ASCII"));
		out.writeInt(60);
		out.writeInt(3);
		out.writeLong(100);
		out.writeLong(0);
		out.writeInt(47000000);
		out.writeInt(8000000);
		out.writeInt(48000000);
		out.writeInt(9000000);
		out.close();
	}

	static class Sink implements org.oscim.s4n.jucf {
		final List<org.oscim.s4n.llw> completed = new ArrayList<org.oscim.s4n.llw>();
		int elements;

		public void ges8(org.oscim.vbkj.d8ax element) {
			elements++;
		}

		public void ges8(org.oscim.s4n.llw result) {
			completed.add(result);
		}
	}

	static org.oscim.u3v2.nqy2.vkzq tileAt(double lat, double lon, int zoom) {
		int n = 1 << zoom;
		int x = (int) (org.oscim.vbkj.vpu.ges8(lon) * n);
		int y = (int) (org.oscim.vbkj.vpu.bibe(lat) * n);
		return new org.oscim.u3v2.nqy2.vkzq(null, x, y, zoom);
	}

	@Test
	public void asksTheOfflineMapInsideItsBoundsOnly() throws Exception {
		writeMapHeader(new File(folder.getRoot(), "alps.map"));
		MultiSourceDataSource source = new MultiSourceDataSource();
		source.open(folder.getRoot().getPath() + "/", "");
		org.oscim.s4n.d8ax data = source.ges8();

		Sink inside = new Sink();
		data.ges8(tileAt(47.5, 8.5, 10), inside);
		// the offline map is asked (it has no way data and answers FAILED), then the cross is drawn
		assertEquals(1, inside.completed.size());
		assertEquals(1, inside.elements);

		Sink outside = new Sink();
		data.ges8(tileAt(40.0, 2.0, 10), outside);
		assertEquals(0, outside.completed.size());
		assertEquals(1, outside.elements);
	}
}
