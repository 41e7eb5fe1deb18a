/*
 * Form for composing and sending an NMS, reused as one shared instance. open() resets every field
 * for a new message, and fill() then loads an existing Nms into it; both end by rebuilding the
 * form through refresh(). The command handler sends, picks, locates or closes, and runs the
 * callback when no list screen exists. refresh() chooses the items from the search results, the
 * chosen type, the position and the pager switch, so changes to those fields show only after
 * refresh() or update(). Number lookups go through NmsSearchListener, whose results come back into
 * searchResults.
 */
package fendelor.messaging;

import java.util.Vector;

import javax.microedition.widget.Command;
import javax.microedition.widget.SelectionListener;
import javax.microedition.widget.Screen;
import javax.microedition.widget.TextButton;
import javax.microedition.widget.TypedItem;
import javax.microedition.widget.Form;
import javax.microedition.widget.qkk;
import javax.microedition.widget.TextFieldItem;

import onyx.services.AppServices;
import onyx.services.MarketListener;

import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import fendelor.ui.ValueHolder;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.IconLoader;
import fendelor.app.util.TaskExecutor;

public class NmsEditScreen extends Form implements qkk
{

    /**
     * Shared form; reset() drops it so the next open() builds it again.
     */
    static NmsEditScreen instance = null;


    private static final Command cmdSend = new Command(Messages.send, 4, 1);
    private static final Command cmdBack = new Command(Messages.back, 2, 2);
    private static final Command cmdPick = new Command(Messages.pick, 8, 4);
    private static final Command cmdLocate = new Command(Messages.locate, 8, 5);
    private static final Command cmdLookup = new Command(Messages.lookup, 8, 3);


    Nms nms;
    ValueHolder callback;
    Vector searchResults;
    /**
     * Bit values as used in this code: NmsSearchResultHandler sets 1 for a phone number and 2 for
     * an IP address, and 0x100 accompanies a message opened without a position (open() uses 257,
     * which is 0x101).
     */
    int nmsFlags;
    /**
     * Set by startSearch(); while true, every command that reaches the list-screen branch of ges8
     * returns at once.
     */
    boolean searching = false;

    private TextButton titleItem = new TextButton(Messages.position, "");
    /**
     * Address field for the IP type, shown by refresh() in place of phoneField when type index 1
     * is chosen.
     */
    TextFieldItem altNumberField = new TextFieldItem(Messages.ipAddress, "",48, 17);
    TextFieldItem phoneField;
    private SelectionListener lookupListener;
    TextFieldItem nameField;
    TypedItem typeChoice;
    TypedItem pageEnableChoice;

    /**
     * List of several search matches; refresh() shows it in place of the number field only when
     * searchResults holds more than one entry.
     */
    TypedItem resultChoice;

    /**
     * Three page texts; with a valid position, pageChoice decides which of them are sent.
     */
    private TextFieldItem[] pageFields;
    private TypedItem pageChoice;

    /**
     * Position of the message; null or invalid means no position, which changes the pager items
     * and leaves out the locate command.
     */
    GeoPoint location;

    private NmsEditScreen()
    {
        super(Messages.nmsTitle);

        // The lookup command and NmsSearchListener are attached to both number fields only when
        // lookups are available; the other branch builds the same phone field without them.
        if (Nms.isLookupAvailable())
        {
            phoneField = new TextFieldItem(Messages.phoneNumber, "", 16, 3);
            phoneField.ges8(cmdLookup);
            altNumberField.ges8(cmdLookup);
            lookupListener = new NmsSearchListener(this);
            phoneField.ges8(lookupListener);
            altNumberField.ges8(lookupListener);
        }
        else
        {
            phoneField = new TextFieldItem(Messages.phoneNumber, "", 16, 3);
        }

        nameField = new TextFieldItem(Messages.name, "", 120, 1);

        typeChoice = new TypedItem(Messages.type, 4,  Nms.typeNames, null);

        pageEnableChoice = new TypedItem(null, 2, new String[]{Messages.pager}, null);
        resultChoice = new TypedItem(null, 2);

        pageFields = new TextFieldItem[3];
        for (int i=0; i < pageFields.length; i++)
        {
            // Labels read "1." plus the page word, then "2." and "3.".
            pageFields[i] = new TextFieldItem("" + (i + 1) + "." + Messages.page, "", 32, 1);
        }

        pageChoice = new TypedItem(Messages.page, 2, new String[]{"", "", ""}, null);

        ges8(new TheCounter(this));

        ges8(cmdBack);
        ges8(cmdPick);
        ges8(cmdLocate);
        ges8(this);

        // Placeholder position; open() overwrites it with its argument, which may be null.
        location = new GeoPoint( 0.0, 0.0, -1.0f);
    }

    public static void reset()
    {
        instance = null;
    }

    public static NmsEditScreen open(ValueHolder callback)
    {
        return open(callback, null);
    }

    public static NmsEditScreen open(ValueHolder callback, GeoPoint location)
    {
        if (instance == null)
        {
            instance = new NmsEditScreen();
        }

        instance.callback = callback;
        instance.nms = null;
        instance.location = location;

        // Without a position the flags start at 257, that is 0x101; with one they start at 1, the
        // same value without 0x100.
        if (location == null)
        {
            instance.nmsFlags = 257;
            instance.titleItem.ilgi(Messages.noPosition);

        } else
        {
            instance.nmsFlags = 1;
            instance.setLocation(location);
        }

        instance.ilgi(Messages.nmsTitle);

        // Type index 0 is the phone type, as fill() maps isPhone() to it; the pager switch starts
        // off.
        instance.typeChoice.ges8(0, true);
        instance.pageEnableChoice.ges8(0, false);

        for (int i=0; i < instance.pageFields.length; i++)
        {
            instance.pageChoice.ges8(i, false);
            instance.pageFields[i].ilgi("");
        }

        instance.phoneField.ilgi("");
        instance.altNumberField.ilgi("");
        instance.nameField.ilgi("");

        instance.refresh();
        return instance;
    }

    /**
     * Always returns three slots. With a valid position only slots whose pageChoice entry is
     * checked get text and the rest stay null; otherwise every field's text is returned.
     */
    public String[] getPageValues()
    {
        String[] values = new String[pageFields.length];

        if ((location != null) && (location.isValid()))
        {
            for (int i=0; i < pageFields.length; i++)
            {
                if (pageChoice.ilgi(i))
                {
                    values[i] = pageFields[i].ot3q();
                }
            }
        }
        else
        {
            for (int i=0; i < pageFields.length; i++)
            {
                values[i] = pageFields[i].ot3q();
            }
        }

        return values;
    }

    /**
     * Swaps null for a placeholder GeoPoint, so location is never null after this call, and shows
     * the position text in titleItem.
     */
    public void setLocation(GeoPoint g)
    {
    	GeoPoint g2 = g;
    	
        if (g2 == null)
        {
            g2 = new GeoPoint(0.0, 0.0, -1.0f);
        }

        titleItem.ilgi(g2.format(1));
        location = g2;
    }

    public void fill(Nms nms)
    {
        this.nms = nms;

        // A template opened with a position becomes a new message: 0x100 is cleared, e.g. flags
        // 257 turn into 1, and nms is set to null so refresh() can offer cmdLocate.
        if (nms.isTemplate())
        {
            if (location == null)
            {
                titleItem.ilgi(Messages.noPosition);
                nmsFlags = nms.getFlags();
            }
            else
            {
                nmsFlags = nms.getFlags();
                nmsFlags = nmsFlags & ~0x100;
                setLocation(location);

                this.nms = null;
            }
        }
        else
        {
            // A saved message takes its flags and position from the Nms; a null position becomes
            // the placeholder through setLocation().
            nmsFlags = nms.getFlags();
            setLocation(nms.getLocation());
        }

        nameField.ilgi(nms.getName());

        if (nms.isEmail())
        {
            typeChoice.ges8(2, true);
        }
        else if (nms.isPhone())
        {
            typeChoice.ges8(0, true);
        }
        else if (nms.isIpAddress())
        {
            typeChoice.ges8(1, true);
        }

        if (nms.isIpAddress())
        {
            altNumberField.ilgi(nms.getAddress());
        }
        else
        {
            // '+' becomes "00", dashes are dropped
            String nmsa = nms.getAddress();
            // E.g. "+49-30-1234" becomes "0049301234".
            StringBuffer sv = new StringBuffer();
            for( int i = 0; i < nmsa.length(); i++ ) {
            	char c = nmsa.charAt( i );
            	if( c == '+' ) {
            		sv.append( "00" );
            	} else if( c == '-' ) {
            	} else {
            		sv.append( c );
            	}
            }
        	phoneField.ilgi( sv.toString() );
        }

        if (nms.alias != null)
        {
            ilgi("NMS (" + nms.alias + ")");
        }
        else
        {
            ilgi(Messages.nmsTitle);
        }

        // Page values are loaded only for templates that have them; values past the third still go
        // to pageChoice but to no field.
        if (nms.hasPageValues() && nms.isTemplate())
        {
            if (nms.pageValues != null)
            {
                String[] values = nms.pageValues;

                for (int i=0; i < values.length; i++)
                {
                    pageChoice.ges8(i, values[i], null);

                    if (i < pageFields.length)
                    {
                        pageFields[i].ilgi(values[i]);
                    }
                }
            }
            else
            {
                for (int i=0; i < instance.pageFields.length; i++)
                {
                    pageChoice.ges8(i, false);
                    pageFields[i].ilgi("");
                }
            }

            pageEnableChoice.ges8(0, true);
        }
        else
        {
            pageEnableChoice.ges8(0, false);
        }

        update();
    }



    @Override
    public void ges8(Command action, Screen source)
    {
        // Runs the callback when no list screen exists or for the action whose ilgi() is 2. A
        // missing list also produces an error dialog.
        // An editor opened from the map's NMS menu has no list yet: it is made as the list offers.
        NmsListScreen.open();
        NmsListScreen nmsListScreen = NmsListScreen.getInstance();

        if ((nmsListScreen == null) || (action.ilgi() == 2))
        {
            callback.execute();

            if (nmsListScreen == null)
            {
                Dialogs.showMessage(Messages.error, Messages.noList);
            }
        }
        else
        {
            if (searching)
            {
                return;
            }
            else if (action == cmdSend)
            {
                // Sending needs a connected market listener; otherwise initialize() is called when
                // a listener exists and the command returns, so the user has to send again.
                MarketListener marketListener = AppServices.getInstance().getMarketListener();

                if ((marketListener == null) || (!marketListener.isConnected()))
                {
                    if (marketListener != null)
                    {
                        marketListener.initialize();
                    }
                    return;
                }
                else
                {
                    // startSearch() sets searching, which turns away further commands, before the
                    // description is built.
                    startSearch();

                    String name, callPagerDescription;
                    String[] pageValues;
                    StringBuffer buffer;

                    nmsListScreen.setLocation((GeoPoint) null);
                    name = nameField.ot3q();

                    pageValues = getPageValues();
                    if (name == null)
                    {
                        return;
                    }

                    buffer = new StringBuffer(name.trim());

                    // Builds the trimmed name followed by the non-empty page values in brackets
                    // when the pager is on; e.g. name " Bob " with pages "A", "", "C" gives
                    // "Bob(A,C)", and all-empty pages give "Bob()" because the last char is then
                    // '(' and ')' is appended.
                    if ((name != null) && (pageValues != null) && (pageEnableChoice.ilgi(0)) && (pageValues.length > 0))
                    {
                        buffer.append('(');

                        for (int i=0; i < pageValues.length; i++)
                        {
                            if ((pageValues[i] != null) && (pageValues[i].length() > 0))
                            {
                                buffer.append(pageValues[i]);
                                buffer.append(',');
                            }
                        }

                        if (buffer.charAt(buffer.length() - 1) == ',')
                        {
                            buffer.setCharAt(buffer.length() - 1, ')');
                        }
                        else
                        {
                            buffer.append(')');
                        }
                    }

                    callPagerDescription = buffer.toString();

                    // The built description goes to a RestoreRequest run on TaskExecutor.
                    ExecutorBound r = new RestoreRequest(this,
                            callPagerDescription);
                    TaskExecutor.execute(r);
                }
            }
            else if (action == cmdPick)
            {
                // Picking clears the list screen's position before NmsPickTask runs.
                nmsListScreen.setLocation((GeoPoint) null);
                ExecutorBound r = new NmsPickTask(this);
                TaskExecutor.execute(r);
            }
            else if (action == cmdLocate)
            {
                // Hands this form's position to the list screen and sets mode 256 there, passing
                // this form along.
                nmsListScreen.setLocation(location);
                nmsListScreen.setMode(256, true, this);
            }
            else
            {
                callback.execute();
            }
        }
        // Runs after every command that gets this far, so the result choice is dropped at the next
        // refresh(); the earlier returns skip it.
        searchResults = null;
    }

    public void startSearch()
    {
        // The form gets the hourglass icon and the wait message and is posted to the display;
        // searching is set last.
        kfmz();
        ilgi(IconLoader.loadIcon("hourglass.png"));
        ges8(Messages.MSG_WAIT);
        AppController.getDisplay().postToDisplay(this);
        searching = true;
    }

    public void refresh()
    {
        // Rebuilds in a fixed order: name, one number item, type, then the pager items, with the
        // title item last.
        kfmz();

        ilgi(nameField);

        // More than one match shows the result choice instead of any number field; a single match
        // was already written into a number field by NmsSearchResultHandler.
        if ((searchResults != null) && (searchResults.size() > 1))
        {
            ilgi(resultChoice);
        }
        else if (typeChoice.ilgi(1))
        {
            altNumberField.ges8(Messages.ipAddress);
            ilgi(altNumberField);
        }
        else
        {
            phoneField.ges8(Messages.phoneNumber);
            ilgi(phoneField);
        }

        ilgi(typeChoice);

        boolean pagerEnabled = pageEnableChoice.ilgi(0);

        // Without a valid position the pager switch and, when it is on, all three page fields are
        // shown; with one, pageChoice replaces them when the pager is on. cmdSend is added in
        // every case.
        if ((location == null) || (! location.isValid()))
        {
            ilgi(pageEnableChoice);

            if (pagerEnabled)
            {
                for (int i=0; i < pageFields.length; i++)
                {
                    ilgi(pageFields[i]);
                }
            }

            ges8(cmdSend);
        }
        else
        {
            if (pagerEnabled)
            {
                ilgi(pageChoice);
                ges8(cmdSend);
            }
            else
            {
                ges8(cmdSend);
            }
        }

        // cmdLocate is offered only for a new message with a valid position.
        if ((location != null) && (location.isValid()) && (nms == null))
        {
            ges8(cmdLocate);
        }
        else
        {
            ilgi(cmdLocate);
        }

        ilgi(titleItem);
    }

    /**
     * refresh() alone does not bring the form to the display; update() also posts it.
     */
    public void update()
    {
        refresh();
        AppController.getDisplay().postToDisplay(this);
    }
}
