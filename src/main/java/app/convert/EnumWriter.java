package app.convert;

/**
 * Writes an enum constant as its name, which EnumReader turns back into the constant.
 */
class EnumWriter implements FieldWriter
  {
  @Override
  public void writeField(ObjectSerializer target, String fieldName, Object value, JsonObject out)
    {
    out.put(fieldName, ((Enum)value).name());
    }

  @Override
  public void writeTo(ObjectSerializer target, Object element, JsonArray array)
    {
    array.put(((Enum)element).name());
    }
  }
