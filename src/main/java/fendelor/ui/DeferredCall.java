package fendelor.ui;

/**
 * Hands the stored argument to the dispatcher when run later.
 */
class DeferredCall implements Runnable {
    final EventDispatcher dispatcher;
    final Object argument;

    DeferredCall(EventDispatcher dispatcher, Object argument) {
        super();
        this.dispatcher = dispatcher;
        this.argument = argument;
    }

    @Override
    public void run() {
        EventDispatcher.access$200(this.dispatcher, this.argument);
    }
}
