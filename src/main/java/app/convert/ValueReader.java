package app.convert;

/**
 * Reads a value of one type back from JSON; getReader caches one instance per type key. The
 * counterpart of FieldWriter.
 */
interface ValueReader
  {
  /**
   * Reads the "field" named fieldName of the json-object "from".
   *
   * @param target ObjectSerializer
   * @param from JsonObject
   * @param fieldName String
   * @param fieldType Class
   * @return Object
   * @throws ClassNotFoundException
   * @throws IllegalAccessException
   * @throws InstantiationException
   */
  Object readField(ObjectSerializer target, JsonObject from, String fieldName, Class fieldType) throws
      ClassNotFoundException, IllegalAccessException, InstantiationException;

  /**
   * Reads the "element" at index of the collection "from".
   *
   * @param target ObjectSerializer
   * @param from JsonArray
   * @param index int
   * @param expectedType Class of the element
   * @return Object
   */
  Object readElement(ObjectSerializer target, JsonArray from, int index, Class expectedType);
  }
