package org.privirix.core.widgets.titlebar;

import android.app.Activity;
import android.view.View;

/**
 * TitleBar button clicks. By default the left button finishes the host activity and the right
 * button does nothing.
 */
public class ButtonHandler {

    public void onLeftClick(View v) {
        ((Activity) v.getContext()).finish();
    }

    public void onRightClick(View v) {

    }
}
