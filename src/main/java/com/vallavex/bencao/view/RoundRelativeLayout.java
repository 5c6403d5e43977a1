/*
 * Clips a RelativeLayout and everything drawn in it to a rounded rectangle through the view
 * outline. Each constructor chains to the three-argument one, which fixes the radius in pixels and
 * installs the outline provider; clipping to that outline is what rounds the content.
 */
package com.vallavex.bencao.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout clipped to rounded corners of 22dp, used as a button.
 */
public class RoundRelativeLayout extends RelativeLayout {
    private float radius;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 22 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is capped at half the shorter side, so a 40px-tall view at density 3
                // (radius 66px) gets 20px, a pill shape.
                float r = Math.min(radius, Math.min(view.getWidth(), view.getHeight()) / 2f);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
            }
        });
        setClipToOutline(true);
    }
}
