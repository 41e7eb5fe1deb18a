/*
 * Opens a record cursor for the currently selected search result in execute. onFinished then
 * updates the owning LocationSearchForm: it clears the ticker and shows a not-found message when
 * the cursor is empty, or otherwise fills the result list. On any error it hides the form and logs
 * the error.
 */
package fendelor.coord;

import java.io.IOException;

import javax.microedition.widget.ProgressToast;

import fendelor.store.RecordLookup;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class LoadTask extends ExecutorBound
{
    String directory;
    final String name;
    final LocationSearchForm owner;

    LoadTask(final LocationSearchForm owner, final String name)
    {
        super();
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void execute() throws IOException
    {
        String pk = (String) owner.lastResults.get(owner.history
                .current());
        // Adds a trailing slash unless the key already ends in "/", "pk" or "PK": "maps/alps"
        // becomes "maps/alps/", while "data.pk" stays as it is.
        directory = pk.endsWith("/") || pk.endsWith("pk")
                || pk.endsWith("PK") ? pk : pk + "/";
        owner.resultCursor = RecordLookup
                .open(directory, name);
    }

    @Override
    public void onFinished()
    {
        owner.setTicker((ProgressToast) null);
        if (error == null)
        {
            // A cursor that found nothing is not treated as an error. The list shows the message
            // instead.
            if (!owner.resultCursor.hasNext())
            {
                owner.resultList.clear();
                owner.resultList.showMessage(Messages.loadFailedPrefix
                        + "'" + name + "'", null);
                AppController.getDisplay().setDisplay(owner.resultList);
            } else
            {
                try
                {
                    owner.populateList(true);
                } catch (Exception e)
                {
                    // Storing the exception here sends a populate failure down the same
                    // hide-and-log path as an open failure.
                    error = e;
                }
            }
        }

        if (error != null)
        {
            owner.hide();
            // Directories containing "net" are logged under a network-error label, and all others
            // under the generic error text.
            if (this.directory != null && this.directory.indexOf("net") != -1)
            {
                Logger.logException2("Netz/Verbindungsfehler:", error);
            } else
            {
                Logger.logException2(Messages.errorText,
                        error);
            }
        }
    }
}
