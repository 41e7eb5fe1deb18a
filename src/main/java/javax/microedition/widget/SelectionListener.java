package javax.microedition.widget;

public interface SelectionListener {
    /**
     * From ButtonBar buttons, target is the bar's delegate, or the bar when none is set.
     */
    default void onSelect(Command choiceOption, DisplayItem target) {
        ges8(choiceOption, target);
    }

    /**
     * The same call under its other names; implementors override one of them.
     */
    default void ges8(Command choiceOption, DisplayItem target) {
        commandAction(choiceOption, target);
    }

    default void commandAction(Command choiceOption, DisplayItem target) {
        onSelect(choiceOption, target);
    }
}
