package fendelor.lang;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Building a string table fills the Messages fields that the screens read. */
public class StringTableTest
{
    /** Ten fields read on different screens: dialogs, GPS, statistics, settings, tracks, licences, maps, FTP, tour search. */
    private static String[] shown()
    {
        return new String[] {
            Messages.cancelLabel, Messages.SELECT_GPS_TITLE, Messages.KEY_WEIGHT,
            Messages.trackNavigation, Messages.saveTrackTitle, Messages.ERROR_0136,
            Messages.downloadComplete, Messages.ftpServer, Messages.sportHiking, Messages.timeName
        };
    }

    @Test
    public void eachTableSetsTheReadFieldsInItsLanguage()
    {
        new StringTableImpl_EN();
        String[] english = shown();
        new StringTableImpl_IT();
        String[] italian = shown();
        for (int i = 0; i < english.length; i++)
        {
            assertNotNull("English field " + i, english[i]);
            assertNotNull("Italian field " + i, italian[i]);
            assertNotEquals("field " + i, english[i], italian[i]);
        }
    }
}
