package app.convert;

import java.util.Hashtable;

/**
 * The readers or the writers of an ObjectSerializer, by type key.
 */
class TypeRegistry extends Hashtable
  {
  /**
   * GetOrRegister. Returns the entry under key; when there is none, value is stored and returned.
   *
   * @param key String
   * @param value Object
   * @return Object
   */
  synchronized Object getOrRegister(String key, Object value)
    {
    Object found=get(key);
    if(found == null)
      {
      put(key, value);
      found=value;
      }
    return found;
    }
  }
