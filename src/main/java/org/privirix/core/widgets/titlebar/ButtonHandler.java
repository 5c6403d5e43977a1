package org.privirix.core.widgets.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * TitleBar button clicks. By default the left button finishes the host activity and the right
 * button does nothing.
 */
public class ButtonHandler {

    public void onLeftClick(View v) {
        Context context = v.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void onRightClick(View v) {

    }
}
