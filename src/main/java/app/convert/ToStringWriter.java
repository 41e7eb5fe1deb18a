/*
 * Writes a value's toString text under the field name or onto an array; a null element throws
 * NullPointerException.
 */
package app.convert;

class ToStringWriter implements FieldWriter
  {
  @Override
  public void writeField(ObjectSerializer target, String fieldName, Object value, JsonObject out)
    {
    out.put(fieldName, value.toString());
    }

  @Override
  public void writeTo(ObjectSerializer target, Object element, JsonArray array)
    {
    array.put(element.toString());
    }
  }
