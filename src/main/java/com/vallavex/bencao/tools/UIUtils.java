/*
 * Converts pixels to dip by dividing by display density, rounding to nearest.
 */
package com.vallavex.bencao.tools;

import android.content.Context;

public class UIUtils {
    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
