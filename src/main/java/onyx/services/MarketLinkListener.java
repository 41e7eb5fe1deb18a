/*
 * Runs when the user answers the install question. Only the next command does anything: it opens
 * the store app's details page for the onyx.services package, started from the owner's context as
 * a new task. Any other command is ignored.
 */
package onyx.services;

import android.content.Intent;
import android.net.Uri;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.qkk;

import fendelor.ui.Dialogs;

/**
 * Answer to the install question: next opens the companion service's page in the store app.
 */
class MarketLinkListener implements qkk
{
    final ServiceBinding owner;

    MarketLinkListener(ServiceBinding owner)
    {
        this.owner = owner;
    }

    @Override
    public void ges8(Command option, Screen screen)
    {
        if (option == Dialogs.nextCommand)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=onyx.services"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(intent);
        }
    }
}
