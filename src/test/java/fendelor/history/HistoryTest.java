package fendelor.history;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import javax.microedition.J2meTestRunner;

import fendelor.coord.GeoPoint;
import fendelor.lang.StringTableImpl_EN;

/** The search history keeps the 30 newest entries, newest first, one copy of each. */
@RunWith(J2meTestRunner.class)
public class HistoryTest {

	@BeforeClass
	public static void englishTexts() {
		new StringTableImpl_EN();
	}

	@Test
	public void keepsTheThirtyNewest() {
		History history = History.instance;
		history.clear();
		for (int i = 0; i < 35; i++) {
			history.insert(new LocationEntry("Place " + i, new GeoPoint(47 + i * 0.01, 8, 0)), false);
		}
		assertEquals(30, history.size());
		assertEquals("Place 34", history.get(0).getLabel());
		assertEquals("Place 5", history.get(29).getLabel());

		history.insert(history.get(10), false);
		assertEquals(30, history.size());
		assertEquals("Place 24", history.get(0).getLabel());
	}
}
