/*
 * Produces a device identifier, trying the telephony device id first, then the ANDROID_ID setting,
 * and finally the empty string, so callers never get null.
 */
package org.privirix.core.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class PhoneHelper {

    /**
     * The IMEI where the system gives one (not on Android 10+), else ANDROID_ID, else "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getIMEI(Activity activity) {
        String id = null;
        // Any Throwable is swallowed, so a refused permission or missing telephony service just
        // falls through to ANDROID_ID.
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (Throwable ignored) {
            // SecurityException on Android 10+, or no telephony
        }
        if (id == null || id.isEmpty()) {
            try {
                id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable ignored) {
                id = null;
            }
        }
        return id == null ? "" : id;
    }
}
