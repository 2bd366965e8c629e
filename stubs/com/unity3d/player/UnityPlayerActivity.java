// Stand-in for the Unity engine's activity: a plain Activity that hosts no engine.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
