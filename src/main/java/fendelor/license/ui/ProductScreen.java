package fendelor.license.ui;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;
import javax.microedition.widget.Image;
import javax.microedition.widget.ltak;
import javax.microedition.widget.iob5;
import javax.microedition.widget.TextButton;
import javax.microedition.widget.ProgressToast;

import fendelor.lang.Messages;
import fendelor.license.dialog.LicenseLoader;
import fendelor.license.paymentapp.PaymentResult;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;
import fendelor.app.util.TaskExecutor;

/**
 * Shows the details of a product and lets the user buy it.
 */
public class ProductScreen extends Form implements qkk {
    /**
     * Screen
     */
    private Screen previousScreen;

    /**
     * Internal Data about product.
     */
    Product product;

    /**
     * Gives the action items access to the purchase.
     */
    static void access$100(ProductScreen screen, Product p) {
        // These static helpers let ShowInfoTask and PurchaseConfirmTask reach the private purchase
        // methods.
        screen.startPurchase(p);
    }

    /**
     * Gives the confirmation task access to the license request.
     */
    static void access$200(ProductScreen screen, Product p, PaymentResult result) {
        screen.openLicense(p, result);
    }

    /**
     * Builds the detail view of the given product.
     */
    public ProductScreen(Screen previousScreen, Product p) {
        super(p.title);
        this.product = p;
        this.previousScreen = previousScreen;
        this.addCommand(AppController.defaultStyle);
        this.setCommandListener(this);
        //show screenshot
        Image img = p.getImage();
        // A product without an image shows no picture.
        if (img != null) {
            ltak wImage = new ltak(null, img, 1, null);
            this.append(wImage);
        }
        //if user owns licence to product then display its code
        if (this.product.license != null) {
            int n = this.product.license.getFingerprint();
            // A code is shown only when it is positive.
            if (n > 0) {
                this.append(new TextButton(null, Messages.licenseCodeLabel + "\"" + n + "\""));
            }
        }
        //product info
        this.append(new TextButton(null, "" + p.getInfo()));
        //buy options
        String pretext = Messages.priceUnavailable;
        // Without billing info the unavailable text is shown, and startPurchase later refuses to
        // buy.
        if (p.price != null) {
            pretext = p.price.price;
        }
        //gap
        this.append(new iob5(5, 5));
        this.append(new TextButton(Messages.priceLabel, pretext));
        //buy
        this.append(new ShowInfoTask(this, Messages.purchaseLabel));
        //read more
        if (this.product.link != null && this.product.link.length() > 0) {
            this.append(new OpenLinkTask(this, Messages.moreInfoLabel));
        }
        //trust badge
        ltak wOpensource = new ltak(Messages.trustLabel, IconLoader.loadIconForced("trust.png"), 2, "");
        this.append(wOpensource);
    }

    /**
     * See what user wants to do.
     */
    @Override
    public void commandAction(Command cmd, Screen cmdlist) {
        // Leaving the screen is blocked while a purchase is running, so the result still reaches
        // this screen.
        if (cmd == AppController.defaultStyle) {
            //check if purchase is still running
            if (this.isPurchaseRunning()) {
                //yes we are still buying something
                Logger.logHint(Messages.purchaseRunning);
            } else {
                //return to previous
                AppController.getDisplay().setCurrent(this.previousScreen);
            }
        }
    }

    /**
     * @return {@code true} if pending purchase is in process, prevents multiple purchases of same product.
     */
    private boolean isPurchaseRunning() {
        // The ticker doubles as the purchase lock. startPurchase sets it, and PurchaseConfirmTask
        // clears it in onCancel and onDone. Any other ticker on this form would also count as a
        // running purchase.
        return getTicker() != null;
    }

    /**
     * Confirmation dialog for product details.
     */
    private void startPurchase(Product p) {
        // Checks run in order: running purchase, existing license, missing price. A purchase
        // starts only when all three pass.
        if (this.isPurchaseRunning()) {
            //yes we are still buying something
            Logger.logHint("Ein Kauf ist bereits in Arbeit, bitte schließe diesen vorher ab.");
        } else if (p.license != null) {
            //license already active
            Dialogs.showMessage("Hinweis", "Für dieses Produkt ist auf deinem Telefon bereits eine Lizenz aktiv, ein Kauf ist nicht nötig. (Code: " + p.license.getFingerprint() + ")");
        } else if (p.price == null) {
            //no direct purchase possible
            Dialogs.showMessage("Hinweis", "Für dieses Produkt konnte der Preis nicht heruntergeladen werden, hast du eine Internetverbindung?");
        } else {
            //start buy
            PaymentResult[] results2 = new PaymentResult[1];
            // The ticker is set before the task runs, so a second tap already sees the purchase
            // running.
            this.setTicker(new ProgressToast("Warte auf Bezahlung..."));
            //confirm purchase
            String question = "Produkt \"" + p.title + "\" um " + p.price.price + " kaufen?";
            // results2 has one slot, which PurchaseCallback fills and onDone reads.
            TaskExecutor.execute(new PurchaseConfirmTask(this, true, "Frage", question, p, results2));
        }
    }

    /**
     * Request the license for the purchased product.
     */
    private void openLicense(Product p, PaymentResult result) {
        // The license is requested for the product's own key, not for its matching key.
        new LicenseLoader().requestPurchaseLicense(StringUtil.toHex(p.licenseKey), result);
    }
}
