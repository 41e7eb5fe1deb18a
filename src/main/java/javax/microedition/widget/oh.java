/*
 * Command listener that ignores both the command and its owner and calls b_() on the screen, which
 * must be an n5oz.
 */
package javax.microedition.widget;

class oh implements qkk {
    
    final n5oz ges8;

    oh(n5oz self) {
        ges8 = self;
    }

    @Override
    public void ges8(Command o, Screen s) {
        ((n5oz) s).b_();
    }
}
