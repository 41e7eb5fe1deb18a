package onyx.json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import lombok.SneakyThrows;

import org.json.JSONTokener;

/**
 * Reads JSON text for app.convert.JsonObject: org.json's tokener over the whole text of a string
 * or of a UTF-8 stream. The stream is read to its end but not closed.
 */
public class JsonReader extends JSONTokener
{
    public JsonReader(String json)
    {
        super(json);
    }

    public JsonReader(InputStream in)
    {
        super(readAll(in));
    }

    @SneakyThrows(IOException.class)
    private static String readAll(InputStream in)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) >= 0)
        {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
