/*
 * Builds an Android send intent for email and starts it. The recipients go to EXTRA_EMAIL, the cc
 * argument becomes the subject and the bcc argument the body. With attachments it uses
 * ACTION_SEND_MULTIPLE and attaches each existing file as a file URI; without them it uses
 * ACTION_SEND typed message/rfc822. The intent is started only when the current map is a MIDlet.
 */
package onyx.services;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import javax.microedition.midlet.MIDlet;

class EmailIntentSender implements ContentQuery
{
    @Override
    public boolean isAvailable()
    {
        // Always reports itself available; nothing is checked.
        return true;
    }

    //region Public Methods...
    @Override
    public void query(Object premise, QueryParams subject, String[] recipients, String cc, String bcc, String[] attachments)
    {
        // A null or empty array counts as no attachments.
        boolean moreAttchments = attachments!=null && attachments.length>0;

        Intent intent = new Intent(moreAttchments ? android.content.Intent.ACTION_SEND_MULTIPLE : android.content.Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, cc);
        intent.putExtra(Intent.EXTRA_TEXT, bcc);

        if(moreAttchments)
        {
            ArrayList<Uri> uris= new ArrayList<Uri>();

            for (String file : attachments)
            {
                if (file.startsWith("file:///"))
                {
                    file = file.substring(7);
                }
                else if (file.startsWith("file://"))
                {
                    file = file.substring(6);
                }

                File fileIn = new File(file);
                // Files that do not exist are skipped without notice, so the attached list may end
                // up empty.
                if (fileIn.exists())
                {
                    uris.add(Uri.fromFile(fileIn));
                }
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // The multi-attachment intent is typed text/plain instead of message/rfc822.
            intent.setType("text/plain");
        }
        else
        {
            intent.setType("message/rfc822");
        }

        // When the current map is not a MIDlet, nothing is started and nothing is reported.
        if(fendelor.apps.commands.MapRegistry.getCurrentMap() instanceof MIDlet)((MIDlet)fendelor.apps.commands.MapRegistry.getCurrentMap()).startActivity(intent);
    }
    //endregion
}
