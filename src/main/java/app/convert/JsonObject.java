package app.convert;

import java.util.Iterator;

import lombok.SneakyThrows;
import onyx.json.JsonReader;

import org.json.JSONObject;

/**
 * A JSON object as ObjectSerializer and its readers and writers use it: Android's org.json
 * JSONObject whose getters throw unchecked, and whose nested objects and arrays are handed out as
 * JsonObject and JsonArray. Like org.json, getBoolean, getInt and getDouble also accept the text
 * form that ToStringWriter writes ("true", "42").
 */
public class JsonObject extends JSONObject
  {
  public JsonObject()
    {
    }

  /**
   * Parses the next object of the reader; text that is not a JSON object throws.
   *
   * @param reader JsonReader
   */
  public JsonObject(JsonReader reader)
    {
    this(parse(reader));
    }

  /**
   * Parses a JSON object from its text.
   *
   * @param json String
   */
  public JsonObject(String json)
    {
    this(new JsonReader(json));
    }

  // Copies a nested object that org.json parsed as a plain JSONObject.
  @SneakyThrows
  JsonObject(JSONObject parsed)
    {
    for(Iterator it=parsed.keys(); it.hasNext();)
      {
      String name=(String)it.next();
      put(name, parsed.get(name));
      }
    }

  @SneakyThrows
  private static JSONObject parse(JsonReader reader)
    {
    return new JSONObject(reader);
    }

  /**
   * GetObject. The nested object of a field; a missing field or one that is no object throws.
   *
   * @param name String
   * @return JsonObject
   */
  @SneakyThrows
  public JsonObject getObject(String name)
    {
    JSONObject value=getJSONObject(name);
    return value instanceof JsonObject ? (JsonObject)value : new JsonObject(value);
    }

  /**
   * GetArray. The array of a field; a missing field or one that is no array throws.
   *
   * @param name String
   * @return JsonArray
   */
  @SneakyThrows
  public JsonArray getArray(String name)
    {
    return JsonArray.of(getJSONArray(name));
    }

  @Override
  @SneakyThrows
  public boolean getBoolean(String name)
    {
    return super.getBoolean(name);
    }

  @Override
  @SneakyThrows
  public double getDouble(String name)
    {
    return super.getDouble(name);
    }

  @Override
  @SneakyThrows
  public int getInt(String name)
    {
    return super.getInt(name);
    }

  @Override
  @SneakyThrows
  public String getString(String name)
    {
    return super.getString(name);
    }

  @Override
  @SneakyThrows
  public JSONObject put(String name, boolean value)
    {
    return super.put(name, value);
    }

  @Override
  @SneakyThrows
  public JSONObject put(String name, Object value)
    {
    return super.put(name, value);
    }
  }
