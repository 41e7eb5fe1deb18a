package app.convert;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON array as the element readers and writers use it: Android's org.json JSONArray whose
 * getters throw unchecked, and whose nested objects are handed out as JsonObject.
 */
public class JsonArray extends JSONArray
  {
  public JsonArray()
    {
    }

  // Copies an array that org.json parsed as a plain JSONArray.
  static JsonArray of(JSONArray parsed)
    {
    if(parsed instanceof JsonArray)
      return (JsonArray)parsed;

    JsonArray result=new JsonArray();
    for(int i=0; i<parsed.length(); i++)
      result.put(parsed.opt(i));
    return result;
    }

  /**
   * GetObject. The object at an index; an index out of range or an element that is no object
   * throws.
   *
   * @param index int
   * @return JsonObject
   */
  @SneakyThrows
  public JsonObject getObject(int index)
    {
    JSONObject value=getJSONObject(index);
    return value instanceof JsonObject ? (JsonObject)value : new JsonObject(value);
    }

  @Override
  @SneakyThrows
  public boolean getBoolean(int index)
    {
    return super.getBoolean(index);
    }

  @Override
  @SneakyThrows
  public double getDouble(int index)
    {
    return super.getDouble(index);
    }

  @Override
  @SneakyThrows
  public int getInt(int index)
    {
    return super.getInt(index);
    }

  @Override
  @SneakyThrows
  public String getString(int index)
    {
    return super.getString(index);
    }
  }
