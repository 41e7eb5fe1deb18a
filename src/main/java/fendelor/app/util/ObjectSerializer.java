/*
 * Turns a Persistable into text of the form class name, '@', toString output, and rebuilds one
 * from such text. It creates an instance of the named class and passes it the part after '@'. One
 * fixed class name is mapped to BtGpsReader instead of being loaded.
 */
package fendelor.app.util;

import fendelor.bluetooth.BtGpsReader;

/**
 * Simple utility class that provides string
 * serialization methods for objects.
 */
public class ObjectSerializer {

  public static String serialize(Persistable object) {
    return object.getClass().getName() + "@" + object.toString();
  }

  public static Persistable deserialize(String text) {
    if (text == null) {
      throw new RuntimeException("MyObjectSerializer.doString2Object(null) No String passed!");
    }

    String[] options = StringUtil.split(text, '@');
    // Exactly one '@' is allowed, so an object whose toString contains '@' cannot be read back.
    if ( options.length != 2 ) {
      throw new RuntimeException( "Invalid string representation, " + text );
    }

    try {
      Persistable instance = createInstance(options[ 0 ]);
      instance.deserialize(options[1]);
      return instance;
    } catch (Exception ex) {
      throw new RuntimeException(ex.toString());
    }
  }

  private static Persistable createInstance(String name) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
    if (name.equals("fendelor.bluetooth.BtReaderMe")) {
      return new BtGpsReader();
    }
    return loadClass(name);
  }

  private static Persistable loadClass(String name) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
    Class c = Class.forName(name);
    // The class needs an accessible no-argument constructor.
    return ( Persistable ) c.newInstance();
  }

}
