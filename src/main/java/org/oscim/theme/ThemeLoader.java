/*
 * Loads a ThemeSource from a stream provider or an open stream, then sets its scale from two
 * values in org.oscim.kz1m.vkzq. The provider form logs a missing file and returns null, while
 * other failures propagate. The stream form hands the stream to org.oscim.utils.vkzq.ges8 in a
 * finally block, even when parsing throws.
 */
package org.oscim.theme;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.alvanex.Logger;
import org.alvanex.LoggerFactory;
import org.oscim.theme.vi6;

public class ThemeLoader {
    static final Logger LOG = LoggerFactory.getLogger(ThemeLoader.class);

    public static ThemeSource loadTheme(InputStreamProvider streamProvider) {
        ThemeSource theme = null;

        try {
            InputStream inputStream = streamProvider.openStream();
            theme = loadTheme(inputStream);
        } catch (FileNotFoundException e) {
            LOG.info(e.getMessage());
        }
        return theme;
    }

    public static ThemeSource loadTheme(InputStream inputStream) {
        try {
            ThemeSource theme = vi6.ges8(inputStream);

            if (theme != null)
                theme.setScale(org.oscim.kz1m.vkzq.ghm7 + ((org.oscim.kz1m.vkzq.ilgi / 240.0f) - 1.0f) * 0.5f);

            return theme;
        } finally {
            org.oscim.utils.vkzq.ges8(inputStream);
        }
    }
}
