package fendelor.app.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Map that also keeps a list of its keys in the order they were added.
 */
@SuppressWarnings("unchecked")
public class OrderedMap extends Hashtable
{

    // member data
    Hashtable map;
    Vector order;

    /* ====== construction ======================================================================== */

    /**
     * Map that also keeps a list of its keys in the order they were added.
     */
    public OrderedMap()
    {
        // Entries live in this inner map. Only clear, get, put and keys are redirected to it;
        // other inherited methods do not see these entries.
        map = new Hashtable();
        order = new Vector();
    }

    /* ====== class Hashtable ======================================================================== */

    public void clear()
    {
        map.clear();
        order.removeAllElements();
    }

    public Object get(Object key)
    {
        return map.get(key);
    }

    public Object put(Object key, Object value)
    {
        Object old;
        // A key is appended to the order only when the inner map has no value for it yet, so
        // replacing a value keeps the key's original position.
        if (map.get(key) == null)
        {
            old = map.put(key, value);
            order.addElement(key);
        } else
            old = map.put(key, value);
        return old;
    }

    public Enumeration keys()
    {
        // Keys enumerate in first-insertion order; the order list only shrinks through clear().
        return order.elements();
    }


} // end of class OrderedMap
