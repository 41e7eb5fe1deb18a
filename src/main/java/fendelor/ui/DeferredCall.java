/*
 * Captures a PainterView and an argument so that a later run hands both to PainterView.access$200.
 */
package fendelor.ui;

class DeferredCall implements Runnable {
    final PainterView dispatcher;
    final Object argument;

    DeferredCall(PainterView dispatcher, Object argument) {
        super();
        this.dispatcher = dispatcher;
        this.argument = argument;
    }

    @Override
    public void run() {
        PainterView.access$200(this.dispatcher, this.argument);
    }
}
