package org.privirix.core.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewHelper {

    /**
     * Draws the view, at its current size, into a new bitmap.
     */
    public static Bitmap getViewSnapshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
