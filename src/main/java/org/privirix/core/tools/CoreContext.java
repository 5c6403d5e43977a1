package org.privirix.core.tools;

import android.content.Context;

/**
 * The application context for the core helpers that take none (ToastHelper, NetworkHelper).
 * The app calls init(this) in Application.onCreate; SwipeBackLayout also sets it from the
 * first activity, if nothing did before.
 */
public class CoreContext {
    private static Context context;

    public static void init(Context ctx) {
        if (context == null && ctx != null) {
            Context app = ctx.getApplicationContext();
            context = app != null ? app : ctx;
        }
    }

    public static Context get() {
        return context;
    }
}
