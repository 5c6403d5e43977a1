/*
 * Wrappers over Log.e that fall back to the tag LogHelper when none is given and log a null
 * message as "null".
 */
package org.privirix.core.tools;

import android.util.Log;

public class LogHelper {
    private static final String TAG = "LogHelper";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
