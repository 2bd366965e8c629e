/*
 * Billing item bound to one product id that, on a successful purchase, hands its stored shop index
 * to the activity's billingSuccess.
 */
package com.dalrano.zombieescape;

import com.doodlemobile.gamecenter.billing.Goods;

/**
 * Implementation of "Goods"
 */
public class HintGoods extends Goods {
	
	private MainActivity mainActivity;
	private int index;
	
	
	public HintGoods(MainActivity activity, String skuid, int index_unity) {
		super(skuid);
		mainActivity = activity;
		index = index_unity;
	}
	
	@Override
	public final void onPurchaseSuccess() {
		mainActivity.billingSuccess(index);
	}
}
