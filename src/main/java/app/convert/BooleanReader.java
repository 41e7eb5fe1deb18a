/*
 * Reads booleans through the JSON getBoolean by name or index; the serializer and type arguments
 * go unused.
 */
package app.convert;

// Reads boolean values.
class BooleanReader implements ValueReader
  {
  @Override
  public Object readField(ObjectSerializer target, JsonObject from, String fieldName, Class fieldType)
    {
    return from.getBoolean(fieldName);
    }

  @Override
  public Object readElement(ObjectSerializer target, JsonArray from, int index, Class expectedType)
    {
    return from.getBoolean(index);
    }
  }
