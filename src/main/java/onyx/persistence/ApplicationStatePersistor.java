package onyx.persistence;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.convert.JsonObject;
import app.convert.ObjectSerializer;
import onyx.json.JsonReader;

/**
 * Keeps one object, the application state, as JSON in one file (app.state in the app folder),
 * written and read through app.convert.ObjectSerializer.
 */
public class ApplicationStatePersistor
{
    private final File file;

    /**
     * @param path the file, as a plain path or a "file://" URL.
     */
    public ApplicationStatePersistor(String path)
    {
        if (path.startsWith("file://"))
        {
            path = path.substring(path.startsWith("file:///") ? 7 : 6);
        }
        file = new File(path);
    }

    /**
     * Reads the stored state.
     *
     * @return the state, or null when nothing has been saved yet.
     * @throws Exception when the file cannot be read or is not a state of the given class.
     */
    public Object load(Class type) throws Exception
    {
        if (!file.exists())
        {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try
        {
            return new ObjectSerializer().deserialize(new JsonObject(new JsonReader(in)), type);
        }
        finally
        {
            in.close();
        }
    }

    /**
     * Replaces the stored state by state; its public fields are written, and type is the class
     * that load will be asked for.
     */
    public void save(Object state, Class type) throws Exception
    {
        byte[] text = new ObjectSerializer().serialize(state, type).toString().getBytes("UTF-8");
        File folder = file.getParentFile();
        if (folder != null)
        {
            folder.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try
        {
            out.write(text);
        }
        finally
        {
            out.close();
        }
    }
}
