package fendelor.license.ui;

import java.io.ByteArrayInputStream;

import javax.microedition.widget.Image;

import onyx.geo.BoundingBox;
import fendelor.archive.FileTask;
import fendelor.license.LicenseFeatureList;
import fendelor.license.LicenseRecord;
import fendelor.license.paymentapp.ItemInfo;
import fendelor.app.util.StringUtil;

/**
 * Product collects product-information into meaningful objects, product-details such as price are loaded
 * from the billing service.
 */
public class Product {
    public static String EMPTY = "";

    /**
     * Key of the product's own license.
     */
    public byte[] licenseKey;

    /**
     * Key under which licenses for this product are matched.
     */
    public byte[] key;

    /**
     * Product id, e.g. {@code P01}.
     */
    public String id;

    /**
     * Human readable title.
     */
    public String title;

    /**
     * Short description.
     */
    public String description;

    /**
     * Description link to website
     */
    public String link;

    /**
     * Covered area.
     */
    public BoundingBox area;

    /**
     * Active license for this product, or {@code null}.
     */
    public LicenseRecord license;

    /**
     * Information loaded from billing service, or {@code null}.
     */
    public ItemInfo price;

    /**
     * Creates a product.
     */
    public Product(LicenseFeatureList ownKey, String id1, String title1, String description1, String link1, BoundingBox area1, LicenseFeatureList playStoreKey) {
        // Without ownKey, licenseKey stays null, as it does for placeholders.
        if (ownKey != null) this.licenseKey = ownKey.bytes;
        this.id = id1;
        this.title = title1;
        this.description = description1;
        this.link = link1;
        this.area = area1;
        // playStoreKey takes precedence as the matching key. Several catalog products pass the
        // same one and so share a matching key.
        if (playStoreKey != null) {
            this.key = playStoreKey.bytes;
        } else if (ownKey != null) {
            this.key = ownKey.bytes;
        }
    }

    /**
     * Get keyname by all available information
     */
    public String getKeyName(boolean bbox) {
        // Without area the key ends in "_null", matching license records that have no box.
        return bbox ? buildKey(this.key, this.area) : buildKey(this.key, null);
    }

    /**
     * Stringify keyname.
     */
    public static String keyOf(LicenseRecord license) {
        //get bbox if available, else null
        BoundingBox bbox = null;
        // A record whose box cannot be read is keyed like one without a box.
        try {
            bbox = license.getBox();
        } catch (Exception e) {
            //value is empty
            bbox = null;
        }
        //make key
        return buildKey(license.getContentId(), bbox);
    }

    /**
     * Make keyname by id and area.
     */
    private static String buildKey(byte[] productId, BoundingBox bbox) {
        // Keys are compared as strings, so equal areas must give equal BoundingBox text.
        return StringUtil.toHex(productId) + "_" + bbox;
    }

    /**
     * Load info text.
     */
    public String getInfo() {
        String info = "";
        try {
            // Any failure, including a missing resource, yields an empty text. The file is decoded
            // as ISO-8859-1.
            info = new String(this.readResource("info.txt"), "ISO-8859-1");
        } catch (Exception e) {
            info = "";
        }
        return info;
    }

    /**
     * Load product image.
     */
    public Image getImage() {
        Image img = null;
        try {
            // A missing or undecodable image gives null, which the screen skips.
            byte[] data = this.readResource("image.png");
            //data..
            if (data != null) {
                img = Image.createImage(new ByteArrayInputStream(data));
            }
        } catch (Exception e) {
            img = null;
        }
        return img;
    }

    /**
     * Read bytes from resource, e.g. "res://p07_info.txt"
     */
    private byte[] readResource(String type) {
        return FileTask.readBytes("res://" + id.toLowerCase() + "_" + type);
    }
}
