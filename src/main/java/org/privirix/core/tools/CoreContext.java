package org.privirix.core.tools;

import android.content.Context;

/**
 * The application context for the core helpers that take none (ToastHelper, NetworkHelper).
 * The app calls init(this) in Application.onCreate.
 */
public class CoreContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
