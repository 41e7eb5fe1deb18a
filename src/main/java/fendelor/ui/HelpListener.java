/*
 * Handles the answer to a help prompt: both branches show pageCanvas again. For any command other
 * than Dialogs.okCommand, it also asks the current map's MIDlet to open helpUrl through
 * platformRequest, logging any exception instead of propagating it.
 */
package fendelor.ui;

final class HelpListener implements javax.microedition.widget.qkk {
    final javax.microedition.widget.Screen pageCanvas;
    final String helpUrl;

    HelpListener(javax.microedition.widget.Screen pageCanvas, String helpUrl) {
        this.pageCanvas = pageCanvas;
        this.helpUrl = helpUrl;
    }

    @Override
    public void ges8(javax.microedition.widget.Command c,
                     javax.microedition.widget.Screen cv) {
        if (c == Dialogs.okCommand) {
            AppController.getDisplay().show(pageCanvas);
        } else {
            try {
                AppController.getDisplay().show(pageCanvas);
                fendelor.apps.commands.MapRegistry.getCurrentMap().getMidlet().platformRequest(helpUrl);
            } catch (Exception ex) {
                fendelor.app.util.Logger.logException2("Fehler beim \u00d6ffnen der Hilfe!", ex);
            }
        }
    }
}
