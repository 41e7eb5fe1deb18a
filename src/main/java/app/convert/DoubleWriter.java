package app.convert;

/**
 * Writes a double as a JSON number. NaN and the infinities have no JSON form and throw.
 */
class DoubleWriter implements FieldWriter
  {
  @Override
  public void writeField(ObjectSerializer target, String fieldName, Object value, JsonObject out)
    {
    out.put(fieldName, value);
    }

  @Override
  public void writeTo(ObjectSerializer target, Object element, JsonArray array)
    {
    array.put(element);
    }
  }
