/*
 * Robolectric tests that check MainActivity through the log lines its stubbed Platform, Store,
 * FlurryAgent and UnityPlayer write, plus its views and window flags. The static helpers launch an
 * activity through create, start and resume, read log messages by tag, run due main-looper work
 * and read the fake_loading view's visibility. PurchaseTest and UnityHost import these helpers
 * too. A test clears ShadowLog before the step it checks, and idles the looper before reading
 * anything that arrives through a Handler.
 */
package com.dalrano.zombieescape;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Gives only the message texts logged under the tag, in logging order, counted from the last
	 * ShadowLog.clear().
	 */
	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Runs only main-looper work that is already due; delayed posts wait for idleFor.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int loading(MainActivity a) {
		return a.findViewById(R.id.fake_loading).getVisibility();
	}

	@Test
	public void launchShowsLoadingKeepsScreenOnAndStartsAnalytics() {
		MainActivity a = launch();
		assertEquals(View.VISIBLE, loading(a));
		// Masks out the keep-screen-on bit, since other window flags may be set as well.
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(logs("FlurryAgent").contains("session started YOUR_FLURRY_API_KEY"));
	}

	@Test
	public void relaunchWhileAliveShowsFeatureViewAfterSixSeconds() {
		// The first instance stays alive, and the clear keeps only the second launch's lines,
		// which must be just what 1 to the Platform handler.
		launch();
		ShadowLog.clear();
		MainActivity second = launch();
		assertEquals(List.of("message 1"), logs("Platform"));
		// Advances the paused looper's clock six seconds, running every post delayed up to then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.GONE, loading(second));
		assertTrue(logs("Platform").contains("message 6"));
	}

	@Test
	public void stopAndDestroyEndSessionAndNextLaunchIsFirstStart() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLog.clear();
		c.pause().stop();
		assertTrue(logs("FlurryAgent").contains("session ended"));
		// Exact lists: nothing else may reach Platform during stop, nor Store before destroy.
		assertEquals(List.of("onStop"), logs("Platform"));
		c.destroy();
		assertEquals(List.of("onStop", "onDestroy"), logs("Platform"));
		assertEquals(List.of("onDestroy"), logs("Store"));
		ShadowLog.clear();
		launch();
		// With the earlier instance destroyed, the new launch counts as a first start and sends no
		// what 1.
		assertFalse(logs("Platform").contains("message 1"));
	}

	@Test
	public void fakeLoadingClosesAndShows() {
		MainActivity a = launch();
		a.closeFakeLoading();
		idle();
		assertEquals(View.GONE, loading(a));
		a.showFakeLoading();
		idle();
		assertEquals(View.VISIBLE, loading(a));
	}

	@Test
	public void rateOpensMarket() {
		MainActivity a = launch();
		a.showRate();
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.dalrano.zombieescape", market.getDataString());
	}

	@Test
	public void rateWithoutMarketShowsToast() {
		MainActivity a = launch();
		// Makes startActivity throw ActivityNotFoundException when nothing resolves the intent, so
		// showRate must fall back to the toast.
		shadowOf(a.getApplication()).checkActivities(true);
		a.showRate();
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreGamesAndFeatureViewReachPlatform() {
		MainActivity a = launch();
		ShadowLog.clear();
		a.showMoreGames();
		a.showFeatrueView();
		a.closeFeatrueView();
		idle();
		// Opening and closing the feature view are each expected to send what 6.
		assertEquals(List.of("message 2", "message 6", "message 6"), logs("Platform"));
	}

	@Test
	public void quitFinishes() {
		MainActivity a = launch();
		a.quit();
		idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void analyticsEvents() {
		MainActivity a = launch();
		// There is no idle before the check, so both events must be logged during the calls
		// themselves.
		a.flurryLog(3);
		a.flurryLogSaveme(2);
		assertTrue(logs("FlurryAgent").containsAll(List.of("event R1P2A3XXX: 3", "event Save: 2")));
	}
}
