// Stand-in for an outside class that no served library holds; its caller tells nothing of its work.
package android.support.v4.util;

import android.app.Activity;

public class Cache {
	public static void l(Activity activity) {
	}
}
