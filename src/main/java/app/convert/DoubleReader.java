/*
 * Reads doubles via the JSON getDouble by field name or array index; serializer and type arguments
 * are ignored.
 */
package app.convert;

class DoubleReader implements ValueReader
  {
  @Override
  public Object readField(ObjectSerializer target, JsonObject from, String fieldName, Class expectedType)
    {
    return from.getDouble(fieldName);
    }

  @Override
  public Object readElement(ObjectSerializer target, JsonArray from, int index, Class expectedType)
    {
    return from.getDouble(index);
    }
  }
