package app.convert;

/**
 * Reads an enum constant from its name, as EnumWriter writes it; an unknown name throws.
 */
class EnumReader implements ValueReader
  {
  @Override
  public Object readField(ObjectSerializer target, JsonObject from, String fieldName, Class fieldType)
    {
    return Enum.valueOf(fieldType, from.getString(fieldName));
    }

  @Override
  public Object readElement(ObjectSerializer target, JsonArray from, int index, Class expectedType)
    {
    return Enum.valueOf(expectedType, from.getString(index));
    }
  }
