package com.fennotor.model;

public class ProductInfo {
	/**
	 * Both fields are final and set only in the constructor.
	 */
	private final String productId;
	private final String type;

	/**
	 * type is the billing type: "inapp" or "subs".
	 */
	public ProductInfo(String productId, String type) {
		this.productId = productId;
		this.type = type;
	}

	public String getProductId() {
		return productId;
	}

	public String getType() {
		return type;
	}
}
