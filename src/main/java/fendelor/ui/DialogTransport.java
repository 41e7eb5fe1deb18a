/*
 * Transport that asks for its text in a dialog. setHeader remembers the current screen and opens a
 * text input bound to one DeferredText. connect returns to the remembered screen, and isConnected
 * reports that text's dirty flag.
 */
package fendelor.ui;

import fendelor.archive.Transport;

class DialogTransport implements Transport {

    private javax.microedition.widget.Screen screen;
    private DeferredText text = new DeferredText();

    DialogTransport() {
    }

    public void setHeader(final String title, final String label) {
        screen = AppController.getDisplay().ges8();
        Dialogs.showTextInput(title, label, text);
    }

    public void connect() {
        // connect does nothing unless setHeader ran first.
        if (screen != null) {
            AppController.getDisplay().ges8(screen);
        }
    }

    public void setHost(final String host) {
        text.setText(host);

    }

    public boolean isConnected() {
        return text.dirty;
    }
}
