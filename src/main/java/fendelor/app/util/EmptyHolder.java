package fendelor.app.util;

/**
 * Has no fields or methods; instances carry nothing but their identity.
 */
class EmptyHolder
{
} // end of class EmptyHolder
