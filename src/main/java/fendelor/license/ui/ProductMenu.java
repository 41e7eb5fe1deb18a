/*
 * Product list screen for viewing and buying licenses. start remembers the current screen, shows
 * this list with a busy indicator, optionally reads the GPS location and runs a ProductInfoTask in
 * the background. Commands return to the remembered screen, restore earlier transactions through
 * PaymentManager, ask the LicenseConstants callback to refresh, or start a purchase through
 * LicenseCheckTask on the selected product. Selecting a product relies on the products array
 * lining up with the list entries by index.
 */
package fendelor.license.ui;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.ProgressToast;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Image;

import onyx.ui.view.ChoiceItem;
import onyx.ui.view.ItemDescriptor;

import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.license.KeyBytes;
import fendelor.license.LicenseConstants;
import fendelor.license.paymentapp.ItemInfo;
import fendelor.license.paymentapp.PaymentManager;
import fendelor.ui.AppController;
import fendelor.app.util.DateUtils;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.TaskExecutor;

/**
 * Klasse zum Ermitteln bzw. Kaufen der Licenses.
 */

public class ProductMenu
    extends ChoiceItem
    implements qkk {
  /**
   * The commands are static, so all instances share them and the handler tells them apart by
   * identity.
   */
  private static final Command purchaseCommand = new Command(Messages.purchaseLabel, 5, 1);
  private static final Command loadCommand = new Command(Messages.loadLabel, 1, 1);
  private static final Command refreshCommand = new Command(Messages.refreshLabel, 1, 2);

  ProductScreen resultListener;

/**
 * Aktueller Screen, damit wir nach allem wieder auf diesen zurückspringen können.
 */
  private Screen product;


  private LicenseConstants callback;

  /**
   * Parallel to the list entries: the selected index picks the product for a purchase.
   */
  Product[] products;

/**
 * Erzeugt ein Screen wo man auswählen kann, welche Produkte man kaufen möchte.
 */
  public ProductMenu() {
    super(Messages.productListTitle, 3);

    addAction(AppController.defaultStyle);

    // The load command is offered only when PaymentManager reports that it is available.
    if (PaymentManager.getInstance().isAvailable() == true) {

      addAction(loadCommand);
    }
    addAction(refreshCommand);
    setDefaultAction(purchaseCommand);
    ges8(this);
  }

/**
 * Startet den Kaufvorgang.
 * @param p Produkt welches gekauft werden soll.
 */
  private void startPurchase(Product p){
    try{
      ges8(new ProgressToast(Messages.busyText));
      // The busy indicator is set before the background check starts; any exception is only
      // printed.
      TaskExecutor.execute(new LicenseCheckTask(this,true,p, this));
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

/**
 * Zeigt die Produktliste an und lädt die Produktinformationen im Hintergrund.
 * @param c Empfänger, der bei "Aktualisieren" benachrichtigt wird.
 * @param dbidmap Liste; nur wenn sie nicht leer ist, wird die aktuelle Position ermittelt.
 */
  public void start(LicenseConstants c,KeyBytes[] dbidmap){

    callback = c;

    product = AppController.getDisplay().getCurrentScreen();
    ges8(new ProgressToast(Messages.busyText));
    AppController.getDisplay().setCurrentScreen(this);

    GeoPoint currentLocation = null;
    // The location is looked up only for a non-empty dbidmap; if that fails, it is logged and null
    // goes to the task.
    if(dbidmap != null && dbidmap.length > 0){
      try{
        currentLocation = MapRegistry.getCurrentMap().getGps().getLocation();
      }
      catch(Exception e){
        Logger.logException("Get currentLocation failed!", e);
      }
    }
    TaskExecutor.execute(new ProductInfoTask(this,c,dbidmap, currentLocation));
  }


  @Override
  public void ges8(Command command,Screen displayable) {
    // Any exception raised while handling a command is caught and discarded.
    try {
      if(command == AppController.defaultStyle) {
        AppController.getDisplay().setCurrentScreen(product);
      }
      else if(command == loadCommand) {
        loadProducts();
      }
      else if(command == refreshCommand) {
        callback.refresh();
      }
      else{
        int index = getSelectedIndex();
        // Out-of-range indexes, including -1 when nothing is selected, only log a hint;
        // placeholders and commands other than purchaseCommand start no purchase.
        if(index >=0 && index < products.length) {
          Product p = products[index];
          if(p instanceof ProductPlaceholder == false){
            if(command == purchaseCommand) {
              startPurchase(p);
            }
          }
        }
        else{
          Logger.logHint("No product selected! (" + index + ")");
        }
      }
    }
    catch(Exception e) {
    }
  }


/**
 * Check für schon vorhandene Bestellungen.
 */
  private void loadProducts() {
    ges8(new ProgressToast(Messages.loadLabel + "..."));

// liste mit eventuell vorhandenen lizenzen.
    Vector list = new Vector();
    // The new Vector and this menu are handed to PendingPurchase along with the restore request.
    PaymentManager.getInstance().restoreTransactions2(new PendingPurchase(this,list, this));
  }


  /**
   * Matches transactions to products by item id: each product with an id gets the ItemInfo whose
   * itemId equals it, or null when none matches; with duplicate itemIds, the later transaction
   * wins.
   */
  static void assignLicenses(Product[] products, ItemInfo[] trans) {
    Hashtable dict = new Hashtable();
    for ( int i = 0; i < trans.length; i++) {
      dict.put(trans[i].itemId, trans[i]);
    }

    for ( int i = 0; i < products.length; i++) {
      if(products[i].id != null) {
        products[i].price = (ItemInfo)dict.get(products[i].id);
      }
    }
  }

/**
 * Erzeugt ein Item was wir auf dem Screen plazieren können.
 * @param p Produkt welche dargestellt werden soll.
 */
  static ItemDescriptor createListItem(Product p) {
    ItemDescriptor item;
    // Placeholders are shown as their title only, with no icon and an empty description.
    if(p instanceof ProductPlaceholder) {
      item = new ItemDescriptor(p.title, null, "");
    }
    else{
      Image image;
      // The icon depends only on whether a license is attached: e_lock.png without one,
      // ae_lock.png with one.
      if(p.license == null) {
        image = IconLoader.loadIconForced("e_lock.png");
      }
      else{
        image = IconLoader.loadIconForced("ae_lock.png");
      }

      String enddate = "";
      try {
        if(p.license != null) {
          // A positive deviceId() value is used as milliseconds for a Date and appended as an
          // end-date line; zero or a negative value adds nothing, and a failure is logged and
          // leaves the line empty.
          long time = p.license.deviceId();
          if(time > 0){
            Date date = new Date(time);
            enddate = "\n" + Messages.endDateLabel + " " + DateUtils.formatDateTime(date);
          }
        }
      }
      catch(Exception e) {
        Logger.logException("EndDate Parsing",e);
      }
      item = new ItemDescriptor(p.title, image, p.description + enddate);
    }
    return item;
  }
}
