/*
 * Abstract base for one statistic: subclasses compute value in apply, and this class formats it,
 * reads it back scaled by the divisor, and tells a single ChangeListener when it changes. At
 * construction each instance loads its persisted parameter string from PropertyManager under a key
 * built from its name, and save writes that string back under the same key. The longer
 * constructors chain to the basic one first and only then set the icon image and divisor, so those
 * fields hold their defaults until the chain returns.
 */
package app.stats;

import fendelor.coord.GpsFix;
import fendelor.coord.GeoPoint;
import fendelor.app.util.IconLoader;
import fendelor.app.util.ParamString;
import fendelor.app.util.PropertyManager;

/**
 * Base for one statistic. value holds the value multiplied by divisor; -3000000 means no
 * value, which format shows as emptyText and the getters read as 0.
 */
public abstract class StatisticValue {
    /**
     * True after construction and after reset; nothing in this class sets it back to false.
     */
    protected boolean pending = false;
    protected final String emptyText = "   --:--   ";
    /**
     * Scale factor, 1 unless a divisor-taking constructor sets it; format and the getters divide
     * value by it only when it is above 1.
     */
    private int divisor;
    // -3000000 while no value is set
    protected int value;
    private int key;
    private String name;
    private String description;
    private boolean enabled;
    /**
     * Set when this class is first initialized, which happens while StatsManager builds its
     * statistics; that constructor publishes itself beforehand, so this field gets the manager
     * that is still under construction.
     */
    protected final static StatsService manager = StatsManager.getInstance();
    public int type;
    private String shortName;
    public ParamString stored;
    /**
     * Starts at 0 and is updated only when notifyChanged fires; reset leaves it unchanged.
     */
    private int lastNotified;
    private ChangeListener listener;
    /**
     * Image loaded from iconPath by the icon-taking constructors; it stays null with the basic
     * constructor.
     */
    private javax.microedition.widget.Image history;

    protected StatisticValue(int key, String name, String description, int type) {
        this.divisor = 1;
        // Starts with no value, so format shows emptyText until a subclass sets one.
        this.value = -3000000;
        this.key = -3000000;
        this.key = key;
        this.name = name;
        this.description = description;
        this.enabled = true;
        this.pending = true;
        this.type = type;

        // shortName is the first piece returned by StringUtil.split with 40 and 99, or the whole
        // name when no pieces come back.
        String[] names = fendelor.app.util.StringUtil.split(this.name, 40, 99);
        if (names.length > 0) {
            shortName = names[0];
        } else {
            shortName = this.name;
        }
        // A missing key is only logged; construction carries on.
        if (key == -3000000) {
            fendelor.app.util.Logger.logError("ERROR: No key value was assigned to the StatisticValue! : " + name);
        }
        try {
            String s = PropertyManager.getInstance().getString(storageKey());
            // Stored strings starting with true or false are blanked in the property store, but
            // stored is still built from the original string s.
            if ((s != null) && (s.startsWith("true") || s.startsWith("false"))) {
                PropertyManager.getInstance().setString(storageKey(), "");
            }
            // If anything here throws, stored stays null, and save's own catch then swallows the
            // resulting exception.
            stored = new ParamString(s);
        } catch (Exception ioe) {
        }

    }

    public void onUpdate(GeoPoint g, int state) {
    }


    public String[] getLabels() {
        return new String[0];
    }

    public String getSuffix() {
        return "";
    }

    public abstract void apply(GpsFix fix, int state);

    /**
     * Writes stored back under storageKey; any failure is silently ignored.
     */
    public void save() {
        try {
            String value = stored.toString();
            PropertyManager.getInstance().setString(storageKey(), value);
        } catch (Exception e) {
        }
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public int getGroupId() {
        return fendelor.kce.settings.PriorityItem.defaultPriority;
    }


    /**
     * Notifies only when value differs from the last notified one; lastNotified starts at
     * 0, so a first value of 0 sends nothing.
     */
    public void notifyChanged() {
        if (listener != null && value != lastNotified) {
            lastNotified = value;
            listener.onChange(0);
        }
    }

    /** Tells the listener about a value set by apply; the pending flag is left to the statistic. */
    protected void refresh() {
        notifyChanged();
    }

    /** The same as refresh, under the name the older statistics use. */
    protected void publish() {
        refresh();
    }

    /**
     * Keeps at most two digits after the point and truncates rather than rounds: value 12345 with
     * divisor 1000 gives "12.345", cut to "12.34", while 1230 with divisor 100 gives "12.3"
     * unchanged.
     */
    public String format() {
        String result;
        if (value != -3000000) {
            int div = getDivisor();
            if (div > 1) {
                result = String.valueOf(((float) value / div));
                int dp = result.indexOf('.');
                // Digits in the divisor minus one, e.g. 100 gives 2; used only when the float text
                // has no point.
                int decimalDigits = String.valueOf(div).length() - 1;
                if (dp != -1) {
                    if ((result.length() - dp) > 2) {
                        result = result.substring(0, dp + 2 + 1);
                    }
                } else {
                    result = result + ".";
                    for (int i = 0; i < decimalDigits; i++) {
                        result = result + "0";

                    }
                }
            } else {
                result = String.valueOf(value);
            }
        } else {
            result = emptyText;
        }
        return result;
    }

    /**
     * Integer division truncates toward zero: value -155 with divisor 10 gives -15; no value gives
     * 0.
     */
    public int getIntValue() {
        int ret = 0;
        if (value != -3000000) {
            int div = getDivisor();
            if (div > 1) {
                ret = value / div;
            } else {
                ret = value;
            }
        }
        return ret;
    }

    public float getFloatValue() {
        float ret = 0;
        if (value != -3000000) {
            int div = getDivisor();
            if (div > 1) {
                ret = (float) value / div;
            } else {
                ret = (float) value;
            }
        }
        return ret;
    }

    /**
     * Neither notifies the listener nor clears lastNotified, so a later value equal to the last
     * notified one stays silent.
     */
    public void reset() {
        value = -3000000;
        pending = true;
    }

    public String getDescription() {
        return description;
    }

    public String getName2() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPending() {
        return pending;
    }

    public int getDivisor() {
        return divisor;
    }

    public synchronized javax.microedition.widget.Image getHistory() {
        return history;
    }

    /**
     * The icon is loaded after the basic constructor has read the stored parameters.
     */
    protected StatisticValue(int key, String name, String description, String iconPath, int statId) {
        this(key, name, description, statId);
        this.history = IconLoader.loadIconForced(iconPath);
    }

    /**
     * The divisor is set after the icon has loaded, so it is still 1 during both earlier
     * constructors.
     */
    protected StatisticValue(int key, String name, String description, String iconPath, int statId, int divisor) {
        this(key, name, description, iconPath, statId);
        this.divisor = divisor;
    }

    /**
     * Same result as the constructor above, with the arguments in a different order and without
     * chaining through it.
     */
    protected StatisticValue(int key, String name, String description, int divisor, String iconPath, int statId) {
        this(key, name, description, statId);
        this.divisor = divisor;
        this.history = IconLoader.loadIconForced(iconPath);
    }

    /**
     * Diagnostic text only; it leaves out key, value and divisor.
     */
    public String toString() {
        StringBuffer bf = new StringBuffer();
        bf.append("name   :").append(name).append("\n");
        bf.append("short  :").append(shortName).append("\n");
        bf.append("desc   :").append(description).append("\n");
        bf.append("enabled:").append(enabled).append("\n");
        return bf.toString();
    }

    public int getType() {
        return type;
    }

    /**
     * Only type 4 changes the key: name "X" with type 4 gives "X4"; every other type uses the
     * plain name.
     */
    private String storageKey() {
        return
                type == 3 ? getName2() :
                        type == 4 ? getName2() + Integer.toString(getType()) :
                                getName2();
    }
}
