package app.convert;

import java.lang.reflect.Array;

/**
 * Writes an array as a JSON array, the counterpart of ArrayReader.
 */
class ArrayWriter implements FieldWriter
  {
  @Override
  public void writeField(ObjectSerializer target, String fieldName, Object value, JsonObject out) throws
      IllegalAccessException
    {
    // Elements use the component type's writer; without one, each element is serialized as an
    // object, and a null element becomes {"@null": true}.
    Class component_type=value.getClass().getComponentType();
    FieldWriter serComp=target.getWriter(component_type);

    JsonArray collection=new JsonArray();
    int length=Array.getLength(value);
    for(int i=0; i<length; i++)
      {
      Object element=Array.get(value, i);
      if(serComp != null)
        serComp.writeTo(target, element, collection);
      else
        collection.put(target.serialize(element, component_type));
      }

    out.put(fieldName, collection);
    }

  @Override
  public void writeTo(ObjectSerializer target, Object element, JsonArray array)
    {
    // Like ArrayReader.readElement: an array inside an array is not supported.
    throw new UnsupportedOperationException("ArrayWriter - nested arrays not supported yet.");
    }
  }
