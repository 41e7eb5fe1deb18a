package app.convert;

/**
 * getWriter caches one instance per type key and reuses it for every field of that type.
 */
interface FieldWriter
  {
  /**
   * Writes a "field" to the json-collection "out".
   * In contrast to element writing, the name of the
   * field is required to write the value.
   *
   * @param target ObjectSerializer
   * @param fieldName String
   * @param value Object
   * @param out JsonObject
   * @throws IllegalAccessException
   */
  void writeField(ObjectSerializer target, String fieldName, Object value, JsonObject out) throws
      IllegalAccessException;

  /**
   * Writes an "element" to the collection "array".
   * In contrast to field writing, there is no name
   * on JSON-level.
   *
   * @param target ObjectSerializer
   * @param element Object
   * @param array JsonArray
   */
  void writeTo(ObjectSerializer target, Object element, JsonArray array);
  }
