package onyx.services;

/**
 * A feature that needs another app: initialize offers to install it, isConnected tells whether
 * it can be used.
 */
public interface MarketListener
{
    boolean isConnected();

    void initialize();
}
