package fendelor.lang;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/**
 * Each string table fills the names the screens read: the storage alert, the 3D peak finder's
 * hint, the route modes, the map download list, the position header setting, the track editor,
 * the track statistics, the license rights and the cancelled map download.
 */
public class StringTablesTest
{
    private static final String[] READ = {
        "storageTitle", "lowSpaceContinue", "tiltHintTitle", "modeNormal", "statusText",
        "titleText", "hintActive", "errorLabel", "rightsHeader", "confirmText"
    };

    private static String[] texts() throws Exception
    {
        String[] t = new String[READ.length];
        for (int i = 0; i < READ.length; i++)
        {
            t[i] = (String) Messages.class.getField(READ[i]).get(null);
            assertNotNull(READ[i], t[i]);
        }
        return t;
    }

    @Test
    public void bothTablesFillTheReadNamesWithTheirOwnTexts() throws Exception
    {
        new StringTableImpl_IT();
        String[] italian = texts();
        // English last, so the next test finds the default table.
        new StringTableImpl_EN();
        String[] english = texts();
        for (int i = 0; i < READ.length; i++)
        {
            assertNotEquals(READ[i], english[i], italian[i]);
        }
    }
}
