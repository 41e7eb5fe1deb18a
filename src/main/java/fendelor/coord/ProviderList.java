/*
 * A Vector whose toArray returns a Describable array. An element of another type makes toArray
 * throw ClassCastException.
 */
package fendelor.coord;

import java.util.Vector;

public class ProviderList extends Vector
{
    @Override
    public Object[] toArray()
    {
        return toTypedArray();
    }
    
    public Describable[] toTypedArray()
    {
        Describable[] retval = new Describable[size()];
        for (int i = 0; i < retval.length; i++)
        {
            retval[i] = (Describable) elementAt(i); 
        }
        return retval;
    }
}
