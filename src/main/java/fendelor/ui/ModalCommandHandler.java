/*
 * Command listener that hands each command it receives to the target waiter's onResult, whatever
 * screen it came from.
 */
package fendelor.ui;

 class ModalCommandHandler implements javax.microedition.widget.qkk {
      public ModalCommandHandler(final ModalWaiter waiter, final ModalWaiter target) {
        this.owner= waiter;
        this.target = null;
        this.target = target;
    }

    public void ges8(final javax.microedition.widget.Command option, final javax.microedition.widget.Screen screen) {
        target.onResult(option);
    }

    final ModalWaiter owner ;
    ModalWaiter target;
}
