package fendelor.archive;

import fendelor.util.KeyValueStore;

/**
 * Holder for a reference returned through a method parameter.
 */
public class TargetHolder
{
    /**
     * Filled in by the called method and read by the caller afterwards.
     */
    public KeyValueStore target;
}
