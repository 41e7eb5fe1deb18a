package fendelor.license.ui;

/**
 * List entry that only shows a title and a description, e.g. a section header.
 */
public class ProductPlaceholder extends Product {
    public ProductPlaceholder(String title, String description) {
        // A null id keeps it out of productIds, and the empty link hides the more-info button.
        super(null, null, title, description, "", null, null);
    }
}
