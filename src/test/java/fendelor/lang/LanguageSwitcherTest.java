/*
 * Builds each table in turn to capture the Italian and English text of one Messages field. It then
 * checks that LanguageStartup under an Italian default locale installs the Italian text, and that
 * switching to an unknown code installs the English one.
 */
package fendelor.lang;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start picks the string table of the device language and falls back to English.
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

    @Test
    public void italianDeviceGetsItalianAndUnknownLanguageEnglish() throws Exception
    {
        new StringTableImpl_IT();
        String italian = Messages.SELECT_GPS_TITLE;
        new StringTableImpl_EN();
        String english = Messages.SELECT_GPS_TITLE;

        Locale.setDefault(Locale.ITALY);
        new LanguageStartup();
        assertEquals(italian, Messages.SELECT_GPS_TITLE);

        LanguageSwitcher.switchLanguage("xx");
        assertEquals(english, Messages.SELECT_GPS_TITLE);
    }
}
