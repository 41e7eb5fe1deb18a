/*
 * Named map of string values with typed getters that fall back to a default when a key is absent.
 */
package fendelor.app.util;

import java.util.Hashtable;

public class PropertyBag {

  public String name;
  public Hashtable values;

  public PropertyBag( String name ) {
    this.name = name;
    values = new Hashtable();
  }

  public String getString( String name, String defaultValue ) {
    String value = ( String ) values.get( name );
    return ( value == null ) ? defaultValue : value;
  }

  public int getInt( String name, int defaultValue ) {
    // The default also goes through text: getInt("x", 5) with no entry parses "5" and returns 5. A
    // stored value that is not a number throws NumberFormatException.
    return Integer.valueOf( getString( name, String.valueOf( defaultValue ) ) ).intValue();
  }

  public double getDouble( String name, double defaultValue ) {
    return Double.valueOf( getString( name, String.valueOf( defaultValue ) ) ).doubleValue();
  }

}
