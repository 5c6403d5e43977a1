/*
 * Shows toast messages through one cached Toast. A non-null context makes a fresh Toast from its
 * application context and caches it. A null context reuses the cached Toast, and if none is cached
 * the message is only logged. reset drops the cache.
 */
package com.vallavex.bencao.ad.tools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class TToast {
    private static Toast sToast;

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message, int duration) {
        Toast toast = getToast(context);
        if (toast != null) {
            toast.setDuration(duration);
            // String.valueOf turns a null message into the text "null".
            toast.setText(String.valueOf(message));
            toast.show();
        } else {
            Log.i("TToast", "toast msg: " + message);
        }
    }

    private static Toast getToast(Context context) {
        if (context == null) {
            return sToast;
        } else {
            sToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            return sToast;
        }
    }

    public static void reset() {
        sToast = null;
    }
}
