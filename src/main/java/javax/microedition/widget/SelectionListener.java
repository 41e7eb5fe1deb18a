package javax.microedition.widget;

public interface SelectionListener {
    /**
     * From ButtonBar buttons, target is the bar's delegate, or the bar when none is set.
     */
    void onSelect(av5z choiceOption, DisplayItem target);
}
