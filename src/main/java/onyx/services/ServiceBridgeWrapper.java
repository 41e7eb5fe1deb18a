/*
 * Adapts an ExtendedPlayer to MediaController by forwarding play, stop and reset unchanged to the
 * wrapped bridge; it adds no state of its own.
 */
package onyx.services;

final class ServiceBridgeWrapper implements MediaController
{
    final ExtendedPlayer bridge;

    ServiceBridgeWrapper(ExtendedPlayer bridge)
    {
        this.bridge = bridge;
    }

    @Override
    public void play()
    {
        bridge.play();
    }

    @Override
    public void stop()
    {
        bridge.stop();
    }

    @Override
    public void reset()
    {
        bridge.reset();
    }
}
