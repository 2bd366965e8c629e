/*
 * Drives purchases through the Store stub and checks what reaches Unity, the analytics log and the
 * ad-free preferences. Each purchase request is idled until Store starts its purchase screen, then
 * that screen's result is fed back.
 */
package com.dalrano.zombieescape;

import static com.dalrano.zombieescape.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * JUnit builds a new instance per test, so each test gets a freshly launched activity.
	 */
	private MainActivity a = launch();

	private SharedPreferences buy(int index, int resultCode) {
		a.purchase(index);
		idle();
		IntentForResult screen = shadowOf(a).getNextStartedActivityForResult();
		// The started intent doubles as the result data, so its sku extra reaches
		// Store.onActivityResult.
		shadowOf(a).receiveResult(screen.intent, resultCode, screen.intent);
		return a.getSharedPreferences("ZombieEscapeADFree", 0);
	}

	@Test
	public void paidPurchaseCreditsUnityAnalyticsAndAdFree() {
		// Index 7 maps to gem_0499, and RESULT_OK (-1) makes Store credit it.
		SharedPreferences prefs = buy(7, Activity.RESULT_OK);
		assertEquals(List.of("purchase screen for gem_0499", "purchase result -1 for gem_0499"), logs("Store"));
		assertEquals(List.of("ToUnityShop.onPurcaseSuccess(7#50)"), logs("UnityPlayer"));
		assertTrue(logs("FlurryAgent").contains("event CoinGem: 7"));
		// The default of true makes this fail unless ADFREE was written as false.
		assertFalse(prefs.getBoolean("ADFREE", true));
	}

	@Test
	public void cancelledPurchaseCreditsNothing() {
		SharedPreferences prefs = buy(7, Activity.RESULT_CANCELED);
		assertTrue(logs("UnityPlayer").isEmpty());
		assertFalse(prefs.contains("ADFREE"));
	}

	@Test
	public void indexZeroLeavesAdFree() {
		SharedPreferences prefs = buy(0, Activity.RESULT_OK);
		assertEquals(List.of("ToUnityShop.onPurcaseSuccess(0#5000)"), logs("UnityPlayer"));
		assertFalse(prefs.contains("ADFREE"));
	}

	@Test
	public void otherRequestCodeIsNotTheStores() {
		// Code 1 is not Store's request code, so nothing is credited even with a matching SKU and
		// RESULT_OK.
		a.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("sku", "gem_0499"));
		assertTrue(logs("UnityPlayer").isEmpty());
	}
}
