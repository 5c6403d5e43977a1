/*
 * Converts dp to pixels using the system display density, adding 0.5 before truncating: 10 dp at
 * density 2.75 gives 28 px.
 */
package org.privirix.core.tools;

import android.content.res.Resources;

public class DimensionHelper {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
