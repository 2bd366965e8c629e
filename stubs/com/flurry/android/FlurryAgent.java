// Analytics stand-in: logs the sessions and events it is given.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	/**
	 * Flurry's real agent records and uploads the session; this only logs.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session started " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "session ended");
	}

	public static void logEvent(String event) {
		Log.i("FlurryAgent", "event " + event);
	}
}
