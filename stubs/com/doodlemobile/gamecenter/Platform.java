// Stand-in for the ad and more-games platform: its Handler logs each message it gets.
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class Platform {
	private static Handler handler;

	public static void onCreate(Activity activity) {
		handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				Log.i("Platform", "message " + msg.what + (msg.obj == null ? "" : " " + msg.obj));
			}
		};
	}

	public static Handler getHandler() {
		return handler;
	}

	public static void onStop() {
		Log.i("Platform", "onStop");
	}

	public static void onDestroy() {
		Log.i("Platform", "onDestroy");
	}
}
