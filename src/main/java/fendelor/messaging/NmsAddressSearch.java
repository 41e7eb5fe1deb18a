/*
 * Shows a pageable multiple-choice list of NmsEntry values and gathers the ones the user marks
 * into a result vector that survives page changes. open() reuses one shared instance, resets
 * paging and results, and stores the instance in the caller's ValueHolder so the holder's
 * execute() can read it back with getValue(). start() launches the search as a PurchaseTask on
 * TaskExecutor, and paging fills the list from entries in blocks of PAGE_COUNT. Every command
 * first merges the current page's marked rows into results, then goes back to the search screen,
 * turns the page, or runs the callback.
 */
package fendelor.messaging;

import java.util.Vector;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.ProgressToast;
import javax.microedition.widget.qkk;

import onyx.ui.view.ChoiceItem;
import onyx.ui.view.ItemDescriptor;

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.ValueHolder;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.IconLoader;
import fendelor.app.util.TaskExecutor;

public class NmsAddressSearch extends ChoiceItem implements Runnable, qkk
{

    /**
     * The constructor adds this together with cmdBack, and any command other than back, next or
     * previous ends in callback.execute().
     */
    static final Command cmdOk = AppController.defaultStyle;

    private static final Command cmdBack = new Command(Messages.search, 8, 3);
    /**
     * cmdNext and cmdPrev are never added by the constructor; showNextPage() and showPrevPage()
     * add or remove them for each page.
     */
    private static final Command cmdNext = new Command(Messages.next, 1, 1);
    private static final Command cmdPrev = new Command(Messages.previousLabel, 1, 1);

    /**
     * Set by the constructor and by open(); reset() drops it so the next open() builds a fresh
     * dialog.
     */
    static NmsAddressSearch instance = null;

    /**
     * Marked entries from every page visited, without duplicates; open() replaces it with an empty
     * vector, and getResults() hands out this same vector.
     */
    private Vector results;

    String query;

    /**
     * Full list that the pages index into; while it is null, ges8 skips collecting selections.
     */
    Vector entries;

    /**
     * pageStart and endIndex bound the shown page as the half-open range [pageStart, endIndex).
     */
    int pageStart;
    private static final int PAGE_COUNT = 1000;
    int endIndex;
    /**
     * Start index consumed by the next showNextPage() and then set back to 0; 0 means plain
     * next-page stepping.
     */
    int pendingStart;

    /**
     * Action code read and cleared by run(); only 2, which calls performSearch(), does anything
     * there.
     */
    private int pendingAction;

    ValueHolder callback;


    public static void reset()
    {
        instance = null;
    }

    public static NmsAddressSearch open(ValueHolder callback)
    {
        if (instance == null)
        {
            instance = new NmsAddressSearch();
        }

        instance.callback = callback;
        // Handing the instance to the holder is what lets NmsSearchResultHandler cast getValue()
        // back to this dialog.
        instance.callback.setValue(instance);

        instance.results = new Vector();
        instance.pageStart = 0;
        instance.pendingStart = 0;

        return instance;
    }

    private NmsAddressSearch()
    {
        super(Messages.lookup, 2);
        setTicker((ProgressToast) null);

        instance = this;

        addCommand(cmdOk);
        addCommand(cmdBack);

        setCommandListener(this);
    }


    public Vector getResults()
    {
        return results;
    }


    @Override
    public void ges8(Command action, Screen source)
    {
        Nms.loadConfig();
        // collect the entries selected on the current page
        if (Nms.isActivated() && (entries != null))
        {
            // index walks entry positions while config walks row numbers on the page, because the
            // first row is entry pageStart; e.g. with pageStart 1000, row 3 is entry 1003.
            int maxCount = entries.size();
            int index = pageStart;
            int config = 0;
            Object nms;

            while (index < endIndex)
            {
                if (isSelected(config))
                {
                    // Rows whose position is past the end of entries are ignored.
                    if (index < maxCount)
                    {
                        nms = entries.elementAt(index);

                        // Skipping entries already present keeps results free of duplicates when a
                        // page is confirmed twice.
                        if (!results.contains(nms))
                        {
                            results.addElement(nms);
                        }
                    }
                }

                index++;
                config++;
            }
        }

        if (action == cmdBack)
        {
            // Selections merged above stay in results while the search screen is shown.
            AppController.getDisplay().postToDisplay(new NmsSearchScreen(this));
        }
        else if (action == cmdNext)
        {
            showNextPage();
        }
        else if (action == cmdPrev)
        {
            showPrevPage();
        }
        else
        {
            callback.execute();
        }
    }

    public void start()
    {
        // Immediate dispatch, so the delay argument plays no part on this path.
        dispatch(true, 0);
    }


    /**
     * Pages of PAGE_COUNT entries, with endIndex clamped to entries.size(). Example with 2500
     * entries: 0-999, then 1000-1999, then 2000-2499.
     */
    final void showNextPage()
    {
        int size = entries.size();
        NmsEntry entry;

        if (endIndex < size)
        {
            clear();

            // A pending start replaces the step: e.g. pendingStart 1500 gives 1500-2499, while
            // pendingStart 400 gives 400-999, because endIndex is fixed at PAGE_COUNT for a start
            // inside the first block.
            if (pendingStart > 0)
            {
                pageStart = pendingStart;

                if (pageStart <= PAGE_COUNT)
                {
                    endIndex = PAGE_COUNT;
                }
                else
                {
                    endIndex = pageStart + PAGE_COUNT;
                }

                pendingStart = 0;
            }
            else if (size <= PAGE_COUNT)
            {
                // With at most PAGE_COUNT entries pageStart is kept and the clamp below ends the
                // page at the list end.
                endIndex = PAGE_COUNT;
            }
            else
            {
                pageStart = endIndex;
                endIndex = endIndex + PAGE_COUNT;
            }

            if (endIndex > size)
            {
                endIndex = size;
            }

            // cmdPrev is present only when an earlier page exists.
            if (pageStart > 0)
            {
                addCommand(cmdPrev);
            }
            else
            {
                removeCommand(cmdPrev);
            }

            for (int i=pageStart; i < endIndex; i++)
            {
                entry = (NmsEntry) entries.elementAt(i);
                append(new ItemDescriptor(entry.label, IconLoader.loadIconForced("dot.png"), entry.number));
            }

            if (endIndex < size)
            {
                addCommand(cmdNext);
            }
            else
            {
                removeCommand(cmdNext);
            }

            AppController.getDisplay().setCurrent(this);
        }
    }

    private void showPrevPage()
    {
        if (pageStart > 0)
        {
            clear();

            // Steps back one block from the current start; e.g. 2000-2499 becomes 1000-1999, and a
            // start of 500 gives 0-499 after the clamp.
            endIndex = pageStart;
            pageStart = pageStart - PAGE_COUNT;
            if (pageStart < 0)
            {
                pageStart = 0;
            }

            if (pageStart > 0)
            {
                addCommand(cmdPrev);
            }
            else
            {
                removeCommand(cmdPrev);
            }

            NmsEntry entry;

            for (int i=pageStart; i < endIndex; i++)
            {
                entry = (NmsEntry) entries.elementAt(i);
                append(new ItemDescriptor(entry.label, IconLoader.loadIconForced("dot.png"), entry.number));
            }

            if (endIndex < entries.size())
            {
                addCommand(cmdNext);
            }
            else
            {
                removeCommand(cmdNext);
            }

            AppController.getDisplay().setCurrent(this);
        }
    }

    @Override
    public void run()
    {
        // Copying and clearing before the switch means a recorded action runs at most once per
        // run() call.
        int actionCopy = pendingAction;
        pendingAction = 0;

        switch(actionCopy)
        {
            case 2:
            {
                performSearch();
                break;
            }
        }
    }

    private void scheduleSearch()
    {
        pendingAction = 2;
        performSearch();
    }

    public void performSearch()
    {
        ExecutorBound r = new PurchaseTask(this);
        // performSearch() returns at once; the search itself runs as a PurchaseTask on
        // TaskExecutor.
        TaskExecutor.execute(r, 101);
    }

    private void dispatch(boolean immediate, int delay)
    {
        if (immediate)
        {
            scheduleSearch();
        }
        else
        {
            // Otherwise this Runnable is passed to the display's postToDisplay.
            AppController.getDisplay().postToDisplay(this);
        }
    }
}
