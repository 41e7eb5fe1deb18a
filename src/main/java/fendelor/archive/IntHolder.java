package fendelor.archive;

/**
 * Holder for an int returned through a method parameter.
 */
public class IntHolder
{
    /**
     * Written by the called method and read by the caller afterwards.
     */
    public int value;
}
