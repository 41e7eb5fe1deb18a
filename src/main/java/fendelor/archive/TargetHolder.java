package fendelor.archive;

import fendelor.app.util.ConfigTable;

/**
 * Holder for a reference returned through a method parameter.
 */
public class TargetHolder
{
    /**
     * Filled in by the called method and read by the caller afterwards.
     */
    public ConfigTable target;
}
