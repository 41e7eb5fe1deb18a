/*
 * Maps objects to and from JsonObject by reflection over public fields. serialize hands each
 * non-null instance field to a FieldWriter from getWriter, or recurses into a nested object.
 * deserialize creates the class with its no-argument constructor and fills each key through a
 * ValueReader from getReader, or by recursion. The "@null" and "@type" keys carry nulls and
 * runtime classes across.
 */
package app.convert;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;

import fendelor.app.util.Logger;

public class ObjectSerializer
  {
  /**
   * Looked up by class name; on a miss, arrays fall back to the "#array" key and enums to "#enum".
   */
  private TypeRegistry readers=new TypeRegistry();
  private TypeRegistry writers=new TypeRegistry();

  /** Whether types should be written explicitely. */
  private boolean writeTypes;

  public ObjectSerializer(boolean wr_types)
    {
    writeTypes=wr_types;
    }

  public ObjectSerializer()
  	{
  	this(true);
  	}
  
  /**
   * ForName.
   *
   * @param name String
   * @return Class
   * @throws ClassNotFoundException
   */
  private static Class forName(String name) throws java.lang.ClassNotFoundException
    {
    // Passing false loads the class without running its static initializers; the lookup uses the
    // loader that loaded ObjectSerializer.
    return Class.forName(name, false, ObjectSerializer.class.getClassLoader());
    }

  /**
   * Deserialize.
   *
   * @param obj JsonObject
   * @param cls Class
   * @return Object
   * @throws ClassNotFoundException
   * @throws IllegalAccessException
   * @throws InstantiationException
   */
  public Object deserialize(JsonObject obj, Class cls) throws
                            ClassNotFoundException, IllegalAccessException,
                            InstantiationException
    {
    try
      {
      Object result;

      // "@null" is checked first, so an object holding it deserializes to null whatever its other
      // keys.
      if(obj.has("@null"))
        {
        result=null;
        }
      else
        {
        // If the object specifies a "@type"
        if(obj.has("@type"))
          {
          Class named=forName(obj.getString("@type"));

          // A named type must fit the expected one: with cls List, "@type" java.util.ArrayList
          // passes and java.lang.String is rejected.
          if(cls!=null && !cls.isAssignableFrom(named))
            throw new Exception("Type \""+named.getName()+"\" is not assignable to "+cls.getName());

          cls=named;
          }

        if(cls==null)
          throw new Exception("No type for Object: "+obj);

        // instantiate now
        result=cls.newInstance();

        for(Iterator it=obj.keys(); it.hasNext();)
          {
          String name=(String)it.next();

          // already handled
          if(name.equals("@type"))
            continue;

          try
            {
            // getField sees only public fields, inherited ones included; a key with no such field
            // is dropped silently by the empty catch below.
            Field fldi=cls.getField(name);

            Class fld_type=fldi.getType();
            ValueReader deser=getReader(fld_type);

            // A field type with a reader is read in place from obj; any other type must be a
            // nested JsonObject, deserialized with the declared field type.
            fldi.set(result, deser != null ?
                     deser.readField(this, obj, name, fld_type) : // factory
                     deserialize(obj.getObject(fldi.getName()), fld_type)); // recurse
            }
          catch(NoSuchFieldException nsf)
            {
            }
          catch(Exception exi)
            {
            // Any other failure only logs, so the loop goes on and the caller gets a partly filled
            // object.
            Logger.logException("#FillField \""+name+"\" failed!", exi);
            }
          }
        }

      return result;
      }
    catch(Throwable e2)
      {
      // Rethrows unchanged, so checked exceptions such as ClassNotFoundException reach the caller
      // unwrapped.
      throw sneakyThrow(e2);
      }
    }

  /**
   * Serialize.
   *
   * @param obj Object
   * @param expectedType Class
   * @return JsonObject
   * @throws IllegalAccessException
   */
  public JsonObject serialize(Object obj, Class expectedType) throws
  												IllegalAccessException
    {
    JsonObject result=new JsonObject();

    if(obj == null)
      {
      // add a "@null" field
      result.put("@null", true);
      }
    else
      {
      Class actualType=obj.getClass();

      // Identity, not assignability: an ArrayList with expectedType List gets "@type"
      // "java.util.ArrayList", and a null expectedType gets it on every object.
      if(writeTypes && expectedType != actualType)
        result.put("@type", actualType.getName());

      for(java.lang.reflect.Field fld: actualType.getFields())
        {
        if((fld.getModifiers() & Modifier.STATIC) == 0)
          {
          Class cls=fld.getType();
          FieldWriter ser=getWriter(cls);
          String name=fld.getName();
          Object value=fld.get(obj);

          // A null field writes nothing, so deserialize leaves that field at whatever the
          // constructor set.
          if(value != null)
            {
            if(ser != null)
              ser.writeField(this, name, value, result);
            else
              {
              // Reached by primitives with no built-in writer: a long field, for instance, prints
              // this warning and is left out of the output.
              if(cls.isPrimitive() || cls.isEnum()) // primitives are handled by a serializer
                System.out.println("WARNING: No serializer for primitive: "+cls.getName());
              else
                result.put(name, serialize(value, cls));
              }
            }
          }
        }
      }
    return result;
    }

	/**
	 * GetWriter. Returns the writer for a class, or null.
	 * 
	 * @param cls Class
	 * @return FieldWriter
	 */
	protected FieldWriter getWriter(Class cls)
	  {
    FieldWriter serializer;

	  // Arrays and enums are tested before the name lookup, so an entry registered under an array
	  // or enum class name is never consulted.
	  if (cls.isArray())
	    serializer=(FieldWriter)writers.getOrRegister("@array", new ArrayWriter());
	  else if (cls.isEnum())
	    serializer=(FieldWriter)writers.getOrRegister("@enum", new EnumWriter());
	  else
      {
      String name=cls.getName();

      serializer=(FieldWriter)writers.get(name);

      // Built-in writers cover String, int, Integer, double, float and boolean; boxed Double,
      // Boolean and other classes get null and are recursed into.
      if(serializer == null)
        {
        if(cls == String.class)
          serializer=(FieldWriter)writers.getOrRegister(name, new ToStringWriter());
        else if(cls.getName().equals("int") || cls.getName().equals("java.lang.Integer"))        
          serializer=(FieldWriter)writers.getOrRegister(name, new ToStringWriter());
        else if(cls.getName().equals("double"))
          serializer=(FieldWriter)writers.getOrRegister(name, new DoubleWriter());
        else if(cls.getName().equals("float"))
          serializer=(FieldWriter)writers.getOrRegister(name, new StringConverter());        
        else if(cls.getName().equals("boolean"))
          serializer=(FieldWriter)writers.getOrRegister(name, new ToStringWriter());
        else
          serializer=null;
        }
      }

    return serializer;    	
	  }

  /**
   * GetReader. Returns the reader for a class, or null.
   *
   * @param cls Class
   * @return ValueReader
   */
  protected ValueReader getReader(Class cls)
    {
    String cn=cls.getName();

    // Here the name lookup runs first, so a reader registered under a specific array or enum class
    // name wins over the shared ones.
    ValueReader result=(ValueReader)readers.get(cn);

    if(result == null)
      {
      if(cls.isArray())
        result=(ValueReader)readers.getOrRegister("#array", new ArrayReader());
      else if(cls.isEnum())
        result=(ValueReader)readers.getOrRegister("#enum", new EnumReader());
      else if(cls == String.class)
        result=(ValueReader)readers.getOrRegister(cn, new StringReader());
      else if(cn.equals("int") || cn.equals("java.lang.Integer"))
        result=(ValueReader)readers.getOrRegister(cn, new IntReader());
      else if(cn.equals("double"))
        result=(ValueReader)readers.getOrRegister(cn, new DoubleReader());
      else if(cn.equals("double"))
        result=(ValueReader)readers.getOrRegister(cn, new DoubleReader());
      else if(cn.equals("float"))
        result=(ValueReader)readers.getOrRegister(cn, new FloatConverter());
      else if(cn.equals("boolean"))
        result=(ValueReader)readers.getOrRegister(cn, new BooleanReader());
      else
        result=null;
      }

    return result;
    }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
    throw (T) thrown;
    }
  }
