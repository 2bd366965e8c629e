// Stand-in for the billing library's product: holds its SKU; the Store credits it.
package com.doodlemobile.gamecenter.billing;

public abstract class Goods {
	final String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	public abstract void onPurchaseSuccess();
}
