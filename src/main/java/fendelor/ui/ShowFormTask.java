/*
 * Builds a Form titled formName and shows it, when getDisplay returns a display. Each given
 * command is added, or AppController.defaultStyle alone when fields is null. The command listener,
 * item listener and image are then added only when non-null, and every entry of extras is added
 * through ilgi.
 */
package fendelor.ui;

final class ShowFormTask implements Runnable {
    final String formName;
    final javax.microedition.widget.Command[] fields;
    final javax.microedition.widget.qkk commandListener;
    final javax.microedition.widget.ItemListener formListener;
    final javax.microedition.widget.Image imageHolder;
    final javax.microedition.widget.DisplayItem[] extras;

    ShowFormTask(String formName, javax.microedition.widget.Command[] fields, javax.microedition.widget.qkk commandListener,
                 javax.microedition.widget.ItemListener formListener,
                 javax.microedition.widget.Image imageHolder, javax.microedition.widget.DisplayItem[] extras) {
        this.formName = formName;
        this.fields = fields;
        this.commandListener = commandListener;
        this.formListener = formListener;
        this.imageHolder = imageHolder;
        this.extras = extras;
    }

    @Override
    public void run() {
        if (AppController.getDisplay() != null) {
            javax.microedition.widget.Form fm = new javax.microedition.widget.Form(formName);
            // A non-null but empty fields array adds no command at all, not even the default one.
            if (fields != null)
                for (int i = 0; i < fields.length; i++)
                    fm.ges8(fields[i]);
            else
                fm.ges8(AppController.defaultStyle);

            if (commandListener != null) fm.ges8(commandListener);
            if (formListener != null) fm.ges8(formListener);
            if (imageHolder != null) fm.ges8(imageHolder);
            // extras has no null check, unlike the other inputs, so callers must pass an array,
            // empty when there are no extras.
            for (int i = 0; i < extras.length; i++)
                fm.ilgi(extras[i]);
            AppController.getDisplay().show(fm);
        }
    }
}
