package app.map;

/**
 * Receives text messages and a completion signal.
 */
public interface MessageListener {

    void onMessage(String s);

    void onComplete();
}
