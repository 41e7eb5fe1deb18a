package onyx.resources;

import java.io.InputStream;

/**
 * Opens the files packed with the program, which lie on the class path as in a MIDlet jar: raw
 * files under /res/raw/ (as NavBrowser reads /res/raw/nutz.txt) and bitmaps under /res/drawable/,
 * else at the root.
 */
public class ResourceLoader
{
    /**
     * @param name a file name such as "nutz.txt"
     * @return the stream, or null when the program has no such file.
     */
    public static InputStream getRawStream(String name)
    {
        return open("/res/raw/", name);
    }

    /**
     * @param name an image file name such as "dlg/x.png"
     * @param bitmap true for a bitmap image (res/drawable), false for a raw file (res/raw)
     * @return the stream, or null when the program has no such file.
     */
    public static InputStream getDrawableStream(String name, boolean bitmap)
    {
        return open(bitmap ? "/res/drawable/" : "/res/raw/", name);
    }

    private static InputStream open(String folder, String name)
    {
        if (name.startsWith("/"))
        {
            name = name.substring(1);
        }
        InputStream in = ResourceLoader.class.getResourceAsStream(folder + name);
        return in != null ? in : ResourceLoader.class.getResourceAsStream("/" + name);
    }
}
