/*
 * Reads a JSON array field into a Java array of the field's component type. Each element goes
 * through the component type's ValueReader when one exists, otherwise through
 * ObjectSerializer.deserialize as a nested object. readElement, reached when an array sits inside
 * another array, throws on every call.
 */
package app.convert;

import java.lang.reflect.Array;

class ArrayReader implements ValueReader
  {
  @Override
  public Object readField(ObjectSerializer target, JsonObject from,
                          String name, Class fieldType) throws
      ClassNotFoundException, IllegalAccessException, InstantiationException
    {
    Class component_type=fieldType.getComponentType();
    // A component type that is itself an array resolves to ArrayReader here, so its elements reach
    // readElement below and fail.
    ValueReader serComp=target.getReader(component_type);

    // collection ..
    JsonArray collection=from.getArray(name);
    int length=collection.length();

    // result array
    Object array=Array.newInstance(component_type, length);

    if(length>0)
      {
      // Array.newInstance builds a primitive array for a primitive component, e.g. int[] for int,
      // and Array.set unboxes each read Integer into it.
      if(serComp != null)
        for(int i=0; i<length; i++) // !!nested arrays not supported yet
          Array.set(array, i, serComp.readElement(target, collection, i, component_type));
      else
        for(int i=0; i<length; i++)
          Array.set(array, i, target.deserialize(collection.getObject(i), component_type));
      }

    return array;
    }

  @Override
  public Object readElement(ObjectSerializer target, JsonArray from, int index, Class expectedType)
    {
    try
    	{
      throw new Exception("ArrayReader - nested arrays not supported yet.");
    	}
    catch(Throwable e2)
    	{
    	// The generic cast is erased, so the checked Exception leaves without a throws clause.
    	throw sneakyThrow(e2);
    	}
    }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
    throw (T) thrown;
    }
  }
