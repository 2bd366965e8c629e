/*
 * Runs every call in one pass and prints the logs and the observed states instead of asserting, so
 * the output shows what a Unity session would trigger.
 */
package com.dalrano.zombieescape;

import static com.dalrano.zombieescape.MainActivityTest.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: plays the Unity scripts' part, calling each Unity-facing method of MainActivity once.
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void play() {
		// Echoes each log line to standard output as it is written.
		ShadowLog.stream = System.out;
		MainActivity a = launch();
		a.purchase(7);
		a.closeFakeLoading();
		step(a, "closeFakeLoading");
		a.showFakeLoading();
		step(a, "showFakeLoading");
		a.showRate();
		System.out.println("showRate started " + shadowOf(a).getNextStartedActivity().getDataString());
		a.showMoreGames();
		a.showFeatrueView();
		a.closeFeatrueView();
		a.flurryLog(3);
		a.flurryLogSaveme(2);
		a.quit();
		idle();
		System.out.println("finishing: " + a.isFinishing());
	}

	/**
	 * Idles first so queued view changes apply before the visibility is printed (0 is VISIBLE, 8
	 * is GONE).
	 */
	private static void step(MainActivity a, String call) {
		idle();
		System.out.println(call + ": fake_loading visibility " + loading(a));
	}
}
