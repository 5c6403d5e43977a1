// Stand-in for the Baidu mobads ad SDK: only the members this app calls. Written from the app's
// callers; no registry serves the real SDK. No network, no timers: ads are plain placeholder views.
// The banner is one solid light-grey box with the word 广告. setListener reports onAdReady at once
// and onAdShow later on the main looper, once the view sits in a parent that has been laid out
// (BDBannerAdHelper sets the listener before it adds the view, and its onAdShow reads the parent's
// width).
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        setText("广告");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF333333);
        setBackgroundColor(0xFFDDDDDD);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
        if (listener == null) {
            return;
        }
        listener.onAdReady(this);
        new Handler(Looper.getMainLooper()).post(this::reportShown);
    }

    private void reportShown() {
        if (listener == null || !(getParent() instanceof View)) {
            return;
        }
        View parent = (View) getParent();
        if (parent.isLaidOut()) {
            listener.onAdShow(new JSONObject());
            return;
        }
        parent.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                // Posted: onAdShow resizes this view, which must not happen inside a layout pass.
                v.post(() -> {
                    if (getParent() == v && listener != null) {
                        listener.onAdShow(new JSONObject());
                    }
                });
            }
        });
    }
}
