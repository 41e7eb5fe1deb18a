package fendelor.app.util;

import javax.microedition.widget.Command;
import app.platform.DebugUtil;
import app.platform.PlatformType;

/**
 * Object to describe filtering of selections.
 */
@SuppressWarnings("unchecked")
public class ResourceFilter
{


    /* ====== class data ======================================================================== */

    /**
     * Absent policy, all selection names are accepted.
     */
    public static final NameFilter NO_POLICY = null;

    /**
     * Policy accepting every name but null.
     */
    public static final NameFilter REJECT_NULL = new NameFilter() {
        @Override
        public boolean accepts(String name) {
            return name != null;
        }
    };

    /**
     * Default selector used for display and further processing.
     */
    public static final ResourceFilter DEFAULT = new ResourceFilter(0, 1, 0x04, "", "");

    /**
     * Empty integer array used during default initializations.
     */
    public static int[] EMPTY_INTS = new int[0];

    /**
     * Empty array used during default initializations.
     */
    public static Command[] EMPTY_ARRAYS = new Command[0];

    /**
     * Policy used for mode 3 when no policy is given.
     */
    private static IntRangeValidator DEFAULT_POLICY = new IntRangeValidator();

    // member data
    public int kind;
    public int mode;
    public int flags;
    /**
     * Holds the prompt argument, not the title; the title is kept separately.
     */
    public String name;
    public String title;
    NameFilter policy;
    ReportWriter fallback;

    /* ====== class operations ======================================================================== */

    /**
     * Resets static (shared) data if errors occur.
     */
    public static void resetEmpty()
    {
        // The shared arrays are public and not final, so fresh empty instances replace whatever
        // they were set to.
        EMPTY_INTS = new int[0];
        EMPTY_ARRAYS = new Command[0];
    }

    /* ====== object operations ======================================================================== */

    /**
     * Creates a selection descriptor to setup a choice screen.
     *
     * @param sub    the kind of the (sub) selection
     * @param type   the kind of choice to display
     * @param opt    the options of this instance
     * @param title  the (static) title of the screen
     * @param prompt the (dynamic) prompt to display
     * @param policy the (optional) input constraints
     * @param writer the fallback to display any value or null
     */
    public ResourceFilter(int sub, int type, int opt, String title, String prompt, NameFilter policy, ReportWriter writer)
    {
        kind = sub;
        mode = type;

        // set bit 0 if a platform bit is requested but the current platform's own bit is missing
        int align = 0;
        // Examples: opt 0x40 on Android becomes 0x41, and opt 0x20 there stays 0x20. Bit 0x80
        // alone sets bit 0 on both platforms. On other platforms opt is unchanged.
        if ((opt & 0xe0) != 0)
        {
            if (DebugUtil.getPlatform() == PlatformType.Android && ((opt & 0x20) == 0))
                align = 1;
            if (DebugUtil.getPlatform() == PlatformType.iPhone && ((opt & 0x40) == 0))
                align = 1;
        }
        opt |= align;
        flags = opt;

        // Note the crossover: the prompt goes into name and the title into title.
        name = prompt;
        this.title = title;
        this.policy = policy;
        // Mode 3 always ends up with a policy; when none is given it shares the single static
        // IntRangeValidator. Other modes may keep null, which accepts() treats as accept-all.
        if (this.policy == null && this.mode == 3)
            this.policy = DEFAULT_POLICY;
        int temp = mode;
        fallback = writer;

    }

    /**
     * Creates a selection descriptor to setup a choice screen.
     *
     * @param sub    the kind of the (sub) selection
     * @param type   the kind of choice to display
     * @param opt    the options of this instance
     * @param title  the (static) title of the screen
     * @param prompt the (dynamic) prompt to display
     * @param policy the (optional) input constraints
     */
    public ResourceFilter(int sub, int type, int opt, String title, String prompt, NameFilter policy)
    {
        this(sub, type, opt, title, prompt, policy, null);
    }

    /**
     * Creates a selection descriptor to setup a choice screen.
     *
     * @param sub    the kind of the (sub) selection
     * @param type   the kind of choice to display
     * @param opt    the options of this instance
     * @param title  the (static) title of the screen
     * @param prompt the (dynamic) prompt to display
     */
    public ResourceFilter(int sub, int type, int opt, String title, String prompt)
    {
        this(sub, type, opt, title, prompt, null);
    }

    /**
     * Creates a selection descriptor with simple default values.
     */
    public ResourceFilter()
    {
        // Same values as DEFAULT, but a new instance on each call. Option 4 has no bits in 0xe0,
        // so no platform alignment happens.
        this(0, 1, 4, "", "");
    }

    /* ====== miscellany ======================================================================== */

    /**
     * Returns the optional name filtering policy.
     */
    public NameFilter getPolicy()
    {
        return policy;
    }

    /**
     * Checks the name against the optional policy; true if there is no policy.
     */
    public boolean accepts(String name)
    {
        // Without a policy every name passes, including null.
        return policy == null || policy.accepts(name);
    }


} // end of class ResourceFilter
