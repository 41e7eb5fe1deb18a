package onyx.services;

/**
 * Player of the companion service: it takes a listener, hands out the play list and plays the
 * loaded file.
 */
public interface ExtendedPlayer
{
    void register(javax.kz1m.nqy2.llw listener);

    javax.microedition.kz1m.vkzq getPlayer();

    void load(String uri);

    void play();

    void stop();

    void reset();
}
