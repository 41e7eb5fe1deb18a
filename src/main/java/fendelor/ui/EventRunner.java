package fendelor.ui;

final class EventRunner implements javax.microedition.nqy2.qkk {
    final Runnable action;

    EventRunner(Runnable action) {
        this.action = action;
    }

    /**
     * Runs the action only for the next command; other commands and a null action do nothing.
     */
    @Override
    public void ges8(javax.microedition.nqy2.av5z c, javax.microedition.nqy2.d5cl f) {
        if (c == Dialogs.nextCommand && action != null)
            action.run();
    }
}
