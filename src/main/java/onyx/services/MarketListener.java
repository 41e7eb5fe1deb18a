package onyx.services;

/**
 * A feature that needs another app: initialize offers to install it, isInitialized tells whether
 * it can be used.
 */
public interface MarketListener
{
    boolean isInitialized();

    void initialize();
}
