/*
 * Shows a short toast with the CoreContext application context, so it needs no activity but does
 * need CoreContext.init first.
 */
package org.privirix.core.tools;

import android.text.TextUtils;
import android.widget.Toast;

public class ToastHelper {

    /**
     * Null or "" shows nothing.
     */
    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(CoreContext.get(), msg, Toast.LENGTH_SHORT).show();
    }
}
