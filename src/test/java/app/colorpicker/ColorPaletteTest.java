package app.colorpicker;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import javax.microedition.J2meTestRunner;

import fendelor.app.util.PropertyManager;

/** A picked user colour is stored in "color.usercolors" and found again by its stored hex value. */
@RunWith(J2meTestRunner.class)
public class ColorPaletteTest
{
	@Test
	public void pickedColourIsStoredAndFoundByHex()
	{
		UserColor mine = new UserColor(0xFF123456, "Mine");
		ColorPalette.getInstance().addColor(mine);

		assertTrue(PropertyManager.getInstance().getString("color.usercolors").contains(0xFF123456 + ",Mine"));
		assertSame(mine, ColorPalette.getInstance().parseColor(mine.getHex()));
	}
}
