/*
 * Returns the String held in a named field of a JSON object or at an index of a JSON array,
 * through the unchecked getters of JsonObject and JsonArray, which throw when the field or index
 * is missing.
 */
package app.convert;

// Reads String values.
class StringReader implements ValueReader
  {
  @Override
  public Object readField(ObjectSerializer target, JsonObject from, String fieldName, Class fieldType)
    {
    return from.getString(fieldName);
    }

  @Override
  public Object readElement(ObjectSerializer target, JsonArray from, int index, Class expectedType)
    {
    return from.getString(index);
    }
  }
