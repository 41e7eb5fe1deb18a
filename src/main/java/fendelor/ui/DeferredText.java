/*
 * Holds text for a TextButton: setText stores it and queues this object with
 * AppController.postToDisplay, and run hands the stored text to the button, doing nothing while no
 * button is set.
 */
package fendelor.ui;

public class DeferredText implements Runnable {
    public boolean dirty;
    javax.microedition.widget.TextButton button;
    private String text;

    public DeferredText() {
        super();
    }

    @Override
    public void run() {
        if(this.button != null) {
            this.button.ilgi(this.text);
        }
    }

    public void setText(String text) {
        this.text = text;
        AppController.postToDisplay(this);
    }
}
