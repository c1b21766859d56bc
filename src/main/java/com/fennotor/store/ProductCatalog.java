/*
 * Lists the store's products in a fixed order, so the game can buy one by index; the list from
 * Arrays.asList cannot grow or shrink.
 */
package com.fennotor.store;

import com.fennotor.model.ProductInfo;

import java.util.Arrays;
import java.util.List;

/**
 * The game's products; buyGoods(i) buys products.get(i).
 */
public class ProductCatalog {
	public static final List<ProductInfo> products = Arrays.asList(
			new ProductInfo("coins_small", "inapp"),
			new ProductInfo("coins_large", "inapp"),
			new ProductInfo("remove_ads", "inapp"),
			new ProductInfo("vip_weekly", "subs"));
}
