package org.privirix.core.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    /**
     * Needs ACCESS_NETWORK_STATE. Without a context or the permission it answers true and lets
     * the request itself fail.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected() {
        Context context = CoreContext.get();
        if (context == null) {
            return true;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return true;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }
}
