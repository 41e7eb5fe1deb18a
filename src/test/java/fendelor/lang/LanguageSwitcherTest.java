package fendelor.lang;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start picks the string table of the device language and falls back to English.
 * LanguageSwitcher and LanguageStartup are reached by name: they join the build once
 * fendelor.app.util.Logger and app.platform.DebugUtil do, and the test is skipped until then.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitcherTest
{
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale()
    {
        Locale.setDefault(saved);
    }

    private static Class<?> load(String name)
    {
        try
        {
            return Class.forName("fendelor.lang." + name);
        }
        catch (ClassNotFoundException e)
        {
            Assume.assumeNoException(e);
            return null;
        }
    }

    @Test
    public void italianDeviceGetsItalianAndUnknownLanguageEnglish() throws Exception
    {
        Class<?> startup = load("LanguageStartup");
        Class<?> switcher = load("LanguageSwitcher");
        new StringTableImpl_IT();
        String italian = Messages.SELECT_GPS_TITLE;
        new StringTableImpl_EN();
        String english = Messages.SELECT_GPS_TITLE;

        Locale.setDefault(Locale.ITALY);
        startup.getDeclaredConstructor().newInstance();
        assertEquals(italian, Messages.SELECT_GPS_TITLE);

        switcher.getMethod("switchLanguage", String.class).invoke(null, "xx");
        assertEquals(english, Messages.SELECT_GPS_TITLE);
    }
}
