package fendelor.app.util;

import fendelor.lang.Messages;
import fendelor.ui.Dialogs;

/**
 * Writer to display the message on the screen.
 */
final class MessageLogger implements ReportWriter
{


    /* ====== interface ReportWriter ======================================================================== */

    @Override
    public void write(String message)
    {
        // Every message opens a dialog over whatever canvas is current, titled
        // Messages.messageTitle.
        Dialogs.showMessage(Messages.messageTitle, message);
    }


} // end of class MessageLogger
