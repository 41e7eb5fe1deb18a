package fendelor.license.ui;

import java.util.Hashtable;

import onyx.geo.BoundingBox;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.license.KeyBytes;
import fendelor.license.LicenseConstants;
import fendelor.license.LicenseRecord;
import fendelor.app.util.ObjectList;
import fendelor.app.util.StringUtil;

/**
 * Catalog of the products offered in the store.
 */
public class ProductCatalog {
    /**
     * Singleton Instance
     */
    private static ProductCatalog instance;

    /**
     * View for the Products
     */
    private ProductMenu manager;

    /**
     * Products that are offered by the store.
     */
    private Product[] products = {
            new Product(LicenseConstants.CONTROLLER_ID_1, "P01", "MapApp Pro", "Offline Karten mit Vorladen, alle Zoomstufen, 3D", "http://maps.example/wiki/index.php/Produkt_MapApp_Vollversion", BoundingBox.UNBOUNDED, null),
            new Product(LicenseConstants.CONTROLLER_ID_2, "P05", "MapApp Tourenservice", "mehr als 70.000 Touren ", "http://maps.example/wiki/index.php/Produkt_MapApp_Tourenservice", BoundingBox.UNBOUNDED, null),
            new Product(LicenseConstants.DEVICE_ID_4, "P07", "Kompass Komplett", "Kompass Wanderkarte von Deutschland, Österreich, Nord-Italien", "http://maps.example/wiki/index.php/Produkt_Kompass_Karte_Komplett", BoundingBox.UNBOUNDED, LicenseConstants.DEVICE_ID_0),
            new Product(LicenseConstants.DEVICE_ID_1, "P08", "Kompass Deutschland", "Kompass Wanderkarte von Deutschland", "http://maps.example/wiki/index.php/Produkt_Kompass_Karte_Deutschland", new BoundingBox(5.239999771118164D, 47.099998474121094D, 18D, 55D), LicenseConstants.DEVICE_ID_0),
            new Product(LicenseConstants.DEVICE_ID_2, "P09", "Kompass Österreich", "Kompass Wanderkarte von Österreich", "http://maps.example/wiki/index.php/Produkt_Kompass_Karte_Österreich", new BoundingBox(9.24899959564209D, 46.327999114990234D, 18D, 48.983001708984375D), LicenseConstants.DEVICE_ID_0),
            new Product(LicenseConstants.DEVICE_ID_3, "P10", "Kompass Nord-Italien", "Kompass Wanderkarte von Nord-Italien", "http://maps.example/wiki/index.php/Produkt_Kompass_Karte_Italien", new BoundingBox(6.7179999351501465D, 43.37300109863281D, 18D, 47.042999267578125D), LicenseConstants.DEVICE_ID_0),
            new Product(LicenseConstants.SERVICE_ID_1, "P11", Messages.swissMapNwTitle, Messages.swissMapNwDescription, "http://maps.example/wiki/index.php/Produkt_SwissMap_NW", new BoundingBox(5D, 46.779998779296875D, 8.319999694824219D, 48D), LicenseConstants.SERVICE_ID_0),
            new Product(LicenseConstants.SERVICE_ID_2, "P12", Messages.swissMapNeTitle, Messages.swissMapNeDescription, "http://maps.example/wiki/index.php/Produkt_SwissMap_NE", new BoundingBox(8.180000305175781D, 46.779998779296875D, 11D, 48D), LicenseConstants.SERVICE_ID_0),
            new Product(LicenseConstants.SERVICE_ID_3, "P13", Messages.swissMapSeTitle, Messages.swissMapSeDescription, "http://maps.example/wiki/index.php/Produkt_SwissMap_SE", new BoundingBox(8.180000305175781D, 45D, 11D, 46.91999816894531D), LicenseConstants.SERVICE_ID_0),
            new Product(LicenseConstants.SERVICE_ID_4, "P14", Messages.swissMapSwTitle, Messages.swissMapSwDescription, "http://maps.example/wiki/index.php/Produkt_SwissMap_SW", new BoundingBox(5D, 45D, 8.319999694824219D, 46.91999816894531D), LicenseConstants.SERVICE_ID_0),
            new Product(LicenseConstants.SERVICE_ID_6, "P15", Messages.austrianMapTitle, Messages.austrianMapDescription, "http://maps.example/wiki/index.php/Produkt_AustrianMap", BoundingBox.UNBOUNDED, LicenseConstants.SERVICE_ID_6)
    };

    /**
     * Private Constructor.
     */
    private ProductCatalog() {
    }

    /**
     * Get list of products.
     *
     * @return list of products
     */
    public Product[] getProducts() {
        // Returns the shared array itself, so licenses written into these objects are seen by
        // every caller.
        return this.products;
    }

    /**
     * Find a product.
     *
     * @param id product-id
     * @return product info if found.
     */
    public Product findProduct(String id) {
        Product[] products = this.getProducts();

        // Entries with a null id never match, so findProduct(null) returns null.
        for (int i = 0, cnt = products.length; i < cnt; i++) {
            Product product = products[i];
            //see if 'id' matches.
            if (product.id != null && product.id.equals(id)) {
                return product;
            }
        }
        //nothing found
        return null;
    }

    /**
     * Creates the store view and loads it with the given licenses and keys.
     */
    public void loadLicenses(LicenseConstants licences, KeyBytes[] keys) {
        // Every call creates a new view, replacing the previous one.
        this.manager = new ProductMenu();
        this.manager.start(licences, keys);
    }

    /**
     * Reset any loaded license.
     */
    public void reset() {
    }

    /**
     * Apply the licenses of the given license file to existing products.
     *
     * @param licenseFile license file to read the licenses from
     */
    public void applyLicenses(LicenseConstants licenseFile) {
        LicenseRecord[] licenses = licenseFile.findByKey(null);
        // A null result leaves every product's license as it was.
        if (licenses != null) {
            //preload into hashtable
            Hashtable map = new Hashtable();
            // When two records give the same key, the later one wins.
            for (int i = 0; i < licenses.length; i++) {
                //key made of content id and bounding box
                String key = Product.keyOf(licenses[i]);
                //map by key
                map.put(key, licenses[i]);
            }
            //check and match products
            Product[] products = this.getProducts();
            // Every product's license is overwritten, so a product without a matching record ends
            // up with null even if it had a license before.
            for (int i = 0, cnt = products.length; i < cnt; i++) {
                Product product = products[i];
                //restore license
                product.license = (LicenseRecord) map.get(product.getKeyName(true)/*with bbox*/);
                // The exact key with area is tried first. The fallback key without area ends in
                // "_null", so it matches records that have no box.
                if (product.license == null) {
                    product.license = (LicenseRecord) map.get(product.getKeyName(false)/*no bbox*/);
                }
            }
        }
    }

    /**
     * Get Singleton Instance.
     *
     * @return store.
     */
    public static ProductCatalog getInstance() {
        // Created on first use; later calls return the same catalog.
        if (instance == null) {
            instance = new ProductCatalog();
        }
        return instance;
    }

    /**
     * extract product list.
     *
     * @param products1
     * @return list of product ids e.g. {@code P07}
     */
    public static String[] productIds(Product[] products1) {
        // Null entries and entries without an id, such as placeholders, are skipped. Example:
        // {P01, header, P05} gives {"P01", "P05"}.
        ObjectList first = new ObjectList();
        //valid only, ignore the rest
        for (int i = 0; i < products1.length; i++) {
            Product product1 = products1[i];
            if (product1 != null && product1.id != null) {
                first.add(product1);
            }
        }
        //make array
        String[] ids = new String[first.getSize()];
        for (int i1 = 0; i1 < ids.length; i1++) {
            ids[i1] = ((Product) first.get(i1)).id;
        }
        return ids;
    }

    /**
     * Builds the list shown in the store: products without an active license whose key is among the given keys,
     * those inside the area of the given position first, then those outside of it, then all remaining products
     * without an active license. Products that already have a license are left out.
     *
     * @return new list with rearranged order of products.
     */
    public static Product[] sortProducts(Product[] unsorted2, KeyBytes[] unavailable, GeoPoint source2, boolean allowOwned) {
        //matching key, inside the area
        ObjectList first = new ObjectList();
        //matching key, outside the area
        ObjectList near = new ObjectList();
        //no matching key
        ObjectList far = new ObjectList();
        //section header
        first.add(new ProductPlaceholder(Messages.nearbyHeader, ""));
        //empty row, to separate the sections
        near.add(new ProductPlaceholder("", ""));
        // The blank row and both headers are always present, even when their sections stay empty.
        near.add(new ProductPlaceholder(Messages.otherRegionsHeader, ""));
        // When keys are given, every input product must be non-null and have a non-null key,
        // because hasKey reads its length.
        for (int i = 0; i < unsorted2.length; i++) {
            Product product2 = unsorted2[i];
            // The key check also runs for licensed products, but their result is not used.
            boolean product = hasKey(product2.key, unavailable);
            if (product2.license == null) {
                //only products without an active license are listed
                boolean nearby = source2 == null || product2.area == null || product2.area.contains(source2);
                // A product counts as nearby when no position is given, it has no area, or its
                // area contains the position.
                if (product) {
                    if (nearby) first.add(product2);
                    else near.add(product2);
                } else {
                    far.add(product2);
                }
            }
        }
        //add sorted groups
        for (int i1 = 0; i1 < near.getSize(); i1++) {
            // The result runs: nearby header, nearby matches, blank row, other-regions header,
            // outside matches, unmatched. Example: unlicensed A (key, inside), B (key, outside), C
            // (no key) give header, A, blank, header, B, C.
            first.add(near.get(i1));
        }
        //add sorted groups
        for (int i2 = 0; i2 < far.getSize(); i2++) {
            first.add(far.get(i2));
        }
        //make array
        Product[] unsorted1 = new Product[first.getSize()];
        for (int i3 = 0; i3 < first.getSize(); i3++) {
            unsorted1[i3] = (Product) first.get(i3);
        }
        // Always a new array holding at least the three placeholders, even for empty input.
        return unsorted1;
    }

    /**
     * See if key is in given key-array.
     */
    private static boolean hasKey(byte[] productKey, KeyBytes[] keyStack) {
        // A null key array, or null entries in it, never match.
        if (keyStack != null) {
            for (int i = 0; i < keyStack.length; i++) {
                if (keyStack[i] != null) {
                    // Only productKey.length bytes are compared, so a stored key that begins with
                    // the product key also matches.
                    if (StringUtil.regionEquals(productKey, 0, keyStack[i].bytes, 0, productKey.length)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
