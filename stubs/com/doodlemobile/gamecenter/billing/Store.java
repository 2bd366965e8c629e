// Billing stand-in that answers unpaid: it starts a purchase screen for the SKU, and credits
// the goods only when that screen answers RESULT_OK, which nothing in the project does.
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class Store {
	private static final int REQUEST_PURCHASE = 10001;
	private final Goods[] goods;
	private final Handler billingHandler;
	private Activity activity;

	public Store(String publicKey, Goods[] goods) {
		this.goods = goods;
		billingHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				String sku = Store.this.goods[msg.what].sku;
				Log.i("Store", "purchase screen for " + sku);
				activity.startActivityForResult(new Intent("com.doodlemobile.gamecenter.billing.PURCHASE")
						.putExtra("sku", sku), REQUEST_PURCHASE);
			}
		};
	}

	public void onCreate(Activity activity) {
		this.activity = activity;
	}

	public Handler getBillingHandler() {
		return billingHandler;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PURCHASE) return false;
		String sku = data == null ? null : data.getStringExtra("sku");
		Log.i("Store", "purchase result " + resultCode + " for " + sku);
		if (resultCode == Activity.RESULT_OK) {
			for (Goods g : goods) if (g.sku.equals(sku)) g.onPurchaseSuccess();
		}
		return true;
	}

	public void onDestroy() {
		Log.i("Store", "onDestroy");
	}
}
