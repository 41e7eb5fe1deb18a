package onyx.services;

/**
 * A player or recorder of one sound: play starts it, stop ends it, reset releases it.
 */
public interface MediaController
{
    void play();

    void stop();

    void reset();
}
