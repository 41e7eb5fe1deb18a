package fendelor.rsa;

/**
 * Marker interface for cipher key parameters.
 */
public interface ServiceBinding
{
}
