/*
 * Reports whether the active network is connected, reading ConnectivityManager through the
 * CoreContext application context.
 */
package org.privirix.core.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    /**
     * Needs ACCESS_NETWORK_STATE.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected() {
        // Needs CoreContext.init to have run: before that get() returns null and this line throws.
        ConnectivityManager cm = (ConnectivityManager) CoreContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
