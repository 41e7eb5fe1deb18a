/*
 * Reads ints via the JSON getInt; ObjectSerializer registers it for both the int and
 * java.lang.Integer type names.
 */
package app.convert;

class IntReader implements ValueReader 
  {
  @Override
  public Object readField(ObjectSerializer target, JsonObject from, String fieldName, Class fieldType) 
    {
    return from.getInt(fieldName); 
    }
  
  @Override
  public Object readElement(ObjectSerializer target, JsonArray from, int index, Class expectedType)
    {
  	return from.getInt(index);
    }
  }
