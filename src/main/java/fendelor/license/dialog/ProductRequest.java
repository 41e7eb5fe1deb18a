package fendelor.license.dialog;

/**
 * Form field named by the product id. It carries no value of its own.
 */
class ProductRequest implements FormField {
	public String productId;

	public String displayName;

	public boolean enabled;

	int attempt;

	/**
	 * Creates a new request object to hold the given parameters
	 * 
	 * @param productId
	 * @param displayName
	 * @param enabled
	 */
	public ProductRequest(String productId, String displayName, boolean enabled) {
		this.productId = productId;
		this.displayName = displayName;
		this.enabled = enabled;
	}

	@Override
	public String getName() {
		return productId;
	}

	/**
	 * Always null; only the name identifies this field.
	 */
	@Override
	public String getValue() {
		return null;
	}
}
