/*
 * Static helpers that put alerts, forms, text inputs and choice lists on the application display,
 * and pass URLs and navigation requests to the platform. Alerts and forms built directly here are
 * shown at once. showAlert, showNotice, showItemForm, showTextInput and showChoiceList instead
 * wrap their arguments in task objects queued through AppController.runLater. Most direct alerts
 * are handed to the display together with the Screen from its no-argument ges8. The block of
 * same-signature methods near the end only forwards to the primary methods under other names.
 */
package fendelor.ui;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.ProgressToast;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.ItemListener;
import javax.microedition.widget.Form;
import javax.microedition.widget.qkk;
import javax.microedition.widget.uzv;
import javax.microedition.widget.vpu;
import javax.microedition.widget.Image;

import onyx.services.AppServices;
import onyx.services.DirectionsLauncher;
import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GeoPoint;
import fendelor.archive.Transport;
import fendelor.lang.Messages;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;

/**
 * Utility class for various modal dialogs and platform integrations such as
 * message popups, web URL opening and navigation.
 */
public class Dialogs {
	
    /**
     * Each constant is a single shared instance that is added to every dialog using it, instead of
     * a new Command per dialog.
     */
    public final static Command backCommand = new Command(Messages.back,
			3, 2);
    public final static Command nextCommand = new Command(Messages.next,
			4, 1);
    /**
     * Help, cancel and continue have fixed German labels, while back, next, exit and yes take
     * theirs from Messages.
     */
    public final static Command helpCommand = new Command("Hilfe",
			8, 4);
    public final static Command exitCommand = new Command(Messages.exit,
			7, 3);
    public final static Command cancelCommand = new Command("Abbrechen",
			8, 3);
    public final static Command continueCommand = new Command("Weiter",
			4, 1);
    public final static Command okCommand = new Command("OK",
			4, 1);
    public final static Command yesCommand = new Command(Messages.yes,
			1, 5);
    /**
     * The names some callers give the OK, cancel and back commands.
     */
    public final static Command OK = okCommand, CANCEL = cancelCommand, closeCommand = backCommand;
	
    /** Shows a message dialog with the specified title and content. */
    public static void showMessage(String title, String message) {
        // Without a display this returns having shown nothing, and so do the other methods with
        // the same check.
        if (AppController.getDisplay() == null) {
             return;
        }
        // The same alert as in showInfo except for the icon and the ges8(10000) call, which is
        // made only here.
        uzv alert = new uzv(title, message,
				IconLoader.loadIconForced("ape_blue.png"),
				vpu.bibe);
        alert.ges8(10000);
        AppController.getDisplay().ges8(alert, AppController.getDisplay().ges8());
    }
	
    /** Shows an informational message dialog with the app logo. */
    public static void showInfo(String title, String message) {
        if (AppController.getDisplay() == null) {
             return;
        }
        uzv alert = new uzv(title, message,
				IconLoader.loadIconForced("logo.png"),
				vpu.bibe);
        AppController.getDisplay().ges8(alert, AppController.getDisplay().ges8());
    }
	
    /** Shows a message dialog with a help link command. */
    public static void showHelpAlert(String title, String message, String helpCommand,
			String helpUrl) {
        // This method needs a display, because getDisplay() is dereferenced without the null check
        // used elsewhere. The screen read here goes to HelpListener along with helpUrl.
        Screen current = AppController.getDisplay().ges8();
        // The help command is built on each call from the given label, while OK is the shared
        // okCommand.
        showAlertWithCommands(title, message, new Command[]{okCommand,
				new Command(helpCommand, 4, 99)},
				new HelpListener(current, helpUrl));
    }
	
    public static void showNotice(String title, String url) {
        showNotice(title, url, false);
    }
	
    public static void showNotice(String title, String url, boolean forceBrowser) {
        if (AppController.getDisplay() == null) {
             return;
        }
        // The URL is not handled inline. It is wrapped in an OpenUrlTask and queued through
        // AppController.runLater.
        AppController.runLater(new OpenUrlTask(title, url, forceBrowser));
    }
	
    /** Shows an alert dialog. */
    public static void showAlert(String title, String message) {
        if (AppController.getDisplay() == null) {
             return;
        }
        // The screen is captured at call time, not when DialogTask runs, so the task gets the
        // screen shown when showAlert was called.
        Screen current = AppController.getDisplay().ges8();
        AppController.runLater(new DialogTask(title, message, current));
    }
	
    public static void showAlertOnCurrent(String title, String message) {
        if (AppController.getDisplay() == null) {
             return;
        }
        // Unlike showAlert, this builds the alert immediately. Because it passes true as
        // fromExternal, nothing appears if the display's ges8() returns null.
        showAlertOnScreen(title, message,
				AppController.getDisplay().ges8(), true, false);
    }
	
    public static void showAlertOnScreen(String title, String message, Screen callback, boolean preview,
			boolean exitOnOk) {
        // This only adds true as the final argument of the private overload.
        showAlertOnScreen(title, message, callback, preview, exitOnOk, true);
    }
	
    private static void showAlertOnScreen(String title, String message, Screen nextScreen, boolean fromExternal,
			boolean isError, boolean isCritical) 	{
        // An alert is shown if a next screen is given, or if fromExternal is false. For example,
        // (null, true) shows nothing, while (null, false) shows an alert with a null screen.
        if ((nextScreen != null) || (fromExternal == false)) 		{
            uzv alert = new uzv(title, message, null,
					vpu.bibe);
            // Only the fromExternal case gets the extra command labelled Messages.alertCommand.
            if (fromExternal) 			{
                alert.ges8(new Command(Messages.alertCommand,
						8, 1));
            }
            // The listener receives isError and the same screen the alert is shown with.
            alert.ges8(new BillingServiceConnection(isError, nextScreen));
            alert.ges8(-2);
            AppController.getDisplay().ges8(alert, nextScreen);
        }
    }
	
    /** Shows a simple form with a single OK command. */
    public static void showForm(String title, String content,
			qkk onOk) {
        // This needs a display. okCommand is always added, and onOk only when it is non-null.
        Form form = new Form(title);
        form.ges8(content);
        form.ges8(okCommand);
        if (onOk != null) {
            form.ges8(onOk);
        }
        AppController.getDisplay().ges8(form);
    }
	
    /** Shows a confirmation form with next and back commands. */
    public static void showConfirmForm(String title, String content,
			qkk onNext) {
        Form form = new Form(title);
        // The cast picks the ges8 overload that takes ProgressToast; a bare null would be ambiguous between
        // overloads.
        form.ges8((ProgressToast) null);
        form.ges8(content);
        form.ges8(nextCommand);
        form.ges8(Dialogs.backCommand);
        // A null onNext leaves the form with its next and back commands but no listener attached
        // here.
        if (onNext != null) {
            form.ges8(onNext);
        }
        AppController.getDisplay().ges8(form);
    }
	
    /** Shows an alert dialog with next and back commands and an optional listener. */
    public static void showAlertWithListener(String title, String message,
			qkk onNext) {
        if (AppController.getDisplay() == null) {
             return;
        }
        uzv alert = new uzv(title, message, null,
				vpu.bibe);
        alert.ges8(nextCommand);
        alert.ges8(backCommand);
        if (onNext != null) {
            alert.ges8(onNext);
        }
        alert.ges8(-2);
        AppController.getDisplay().ges8(alert, AppController.getDisplay().ges8());
    }
	
    /** Shows an alert dialog with next and back commands bound to the given action. */
    public static void showAlertWithAction(String title, String message,
			Runnable onNext) {
        // There is no display check here. The Runnable is wrapped in an EventRunner, which makes
        // this the Runnable counterpart of showAlertWithListener.
        uzv alert = new uzv(title, message, null,
				vpu.bibe);
        alert.ges8(nextCommand);
        alert.ges8(backCommand);
        alert.ges8(new EventRunner(onNext));
        alert.ges8(-2);
        // The screen shown at call time is passed along with the alert, to return to.
        AppController.getDisplay().ges8(alert, AppController.getDisplay().ges8());
    }
	
    /** Shows an alert dialog with custom commands. */
    public static void showAlertWithCommands(String title,
			String message, Command[] options, qkk callback) {
        if (AppController.getDisplay() == null) {
             return;
        }
        uzv alert = new uzv(title, message, null,
				vpu.bibe);
        // options must be non-null. Commands are added in array order, and an empty array adds
        // none.
        for (int i = 0; i < options.length; ++i) {
            alert.ges8(options[i]);
        }
        if (callback != null) {
            alert.ges8(callback);
        }
        alert.ges8(-2);
        AppController.getDisplay().ges8(alert, AppController.getDisplay().ges8());
    }
	
    /** Shows a form with custom items and commands. */
    public static void showItemForm(String title, DisplayItem[] items,
			Image icons, qkk onOk, ItemListener onItemChange,
			Command[] commands) {
        // ShowFormTask takes the same values in a different order (commands, onOk, onItemChange,
        // icons, items), so keep the mapping when changing parameters.
        AppController.runLater(new ShowFormTask(title, commands, onOk,
				onItemChange, icons, items));
    }
	
    /** Shows a text dialog bound to the given target. */
    public static void showTextInput(String title, String prompt,
			DeferredText target) {
        // An OwnerCloseListener built on the same target becomes the submit listener.
        showTextInput(title, prompt, new OwnerCloseListener(target), target);
    }
	
    public static void showTextInput(String title, String message,
			qkk onSubmit, DeferredText target) {
        // Queued as a PaymentType task holding target, title, listener and message.
        AppController.runLater(new PaymentType(target, title, onSubmit, message));
    }
	
    /** Shows a list of the given options. */
    public static void showChoiceList(String title, String[] options,
			qkk onSelect, Image icons) {
        // Queued as a SendMessageTask holding title, options, icons and listener.
        AppController.runLater(new SendMessageTask(title, options, icons, onSelect));
    }
	
    /** Opens an external URL in the platform browser. */
    public static void platformRequest(String url) 	{
        // Any exception is logged under platformRequest and swallowed, including one raised when
        // there is no current map, so callers get no failure signal.
        try {
            MapRegistry.getCurrentMap().getMidlet().platformRequest(url);
        } catch (Exception e) {
            Logger.logException("platformRequest", e);
        }
    }
	
    /** Starts navigation between two geo points. */
    public static void openNavigation(GeoPoint origin, GeoPoint destination) {
        try
        {
            DirectionsLauncher launcher = AppServices.getInstance().
					getDirectionsLauncher();
            // A missing launcher is turned into an exception, so it follows the same
            // log-and-swallow path as a failing openDirections call.
            if (launcher == null) 			{
                throw new Exception("Navigation wird nicht unterst\u00fctzt!");
             }
            launcher.openDirections(origin, destination);
        } catch (Exception e) {
            Logger.logException("platformRequestGeo", e);
        }
    }
	
    // The names other callers give the dialogs above.

    public static void show(String title, String message, boolean silent) {
        // These three forward the message as showNotice's url argument, so it reaches OpenUrlTask
        // as the URL, with silent as forceBrowser.
        showNotice(title, message, silent);
    }

    public static void showMessage(String title, String message, boolean silent) {
        showNotice(title, message, silent);
    }

    public static void showConfirm(String title, String message, boolean silent) {
        showNotice(title, message, silent);
    }

    public static void showConfirm(String title, String message, Runnable onNext) {
        // Unlike the three above, this one takes a Runnable and shows an alert immediately.
        showAlertWithAction(title, message, onNext);
    }

    public static void askYesNo(String title, String message, qkk onNext) {
        showAlertWithListener(title, message, onNext);
    }

    public static void showDialog(String title, String message, Screen nextScreen, boolean preview,
			boolean exitOnOk) {
        showAlertOnScreen(title, message, nextScreen, preview, exitOnOk);
    }

    public static void showDialog(String title, String message, Command[] options, qkk callback) {
        showAlertWithCommands(title, message, options, callback);
    }

    public static void showChoiceAlert(String title, String message, Command[] options, qkk callback) {
        showAlertWithCommands(title, message, options, callback);
    }

    public static void showDialog(String title, DisplayItem[] items, Image icons, qkk onOk,
			ItemListener onItemChange, Command[] commands) {
        showItemForm(title, items, icons, onOk, onItemChange, commands);
    }

    public static void showOptions(String title, DisplayItem[] items, Image icons, qkk onOk,
			ItemListener onItemChange, Command[] commands) {
        showItemForm(title, items, icons, onOk, onItemChange, commands);
    }

    public static void showItemsDialog(String title, DisplayItem[] items, Image icons, qkk onOk,
			ItemListener onItemChange, Command[] commands) {
        showItemForm(title, items, icons, onOk, onItemChange, commands);
    }

    public static void showSelection(String title, String[] options, qkk onSelect, Image icons) {
        showChoiceList(title, options, onSelect, icons);
    }

    public static void showLinkMessage(String title, String message, String linkLabel, String url) {
        showHelpAlert(title, message, linkLabel, url);
    }

    public static void openUrl(String url) {
        platformRequest(url);
    }

    /** Shows an error message as an alert dialog. */
    public static void showError(String title, String message) {
        showAlert(title, message);
    }

    /** The progress monitor of a file operation: a new transport. */
    public static Transport createDisplay() {
        // Each call returns a new DialogTransport and nothing is cached. This getDisplay is not
        // AppController.getDisplay, which the dialogs above use.
        return createTransport();
    }

    public static Transport getDisplay() {
        return createTransport();
    }

    /** Creates a new transport. */
    public static Transport createTransport() {
        return new DialogTransport();
    }
}
