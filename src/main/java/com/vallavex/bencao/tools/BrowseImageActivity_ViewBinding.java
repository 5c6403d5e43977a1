/*
 * ButterKnife view binding for BrowseImageActivity. The constructor finds the pager, the page
 * label and the save button in the source view, assigns the first two to the activity's fields,
 * and routes save-button clicks to tvSavePic through a debouncing listener. unbind undoes this
 * once, nulling the fields and detaching the click listener; a second call throws.
 */
package com.vallavex.bencao.tools;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class BrowseImageActivity_ViewBinding implements Unbinder {
    private BrowseImageActivity target;

    /**
     * The save button, kept so that unbind can remove its click listener.
     */
    private View view7f08033e;

    public BrowseImageActivity_ViewBinding(BrowseImageActivity target) {
        // Without an explicit root view, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BrowseImageActivity_ViewBinding(final BrowseImageActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTvPage = Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'mTvPage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSavePic, "method 'tvSavePic'");
        view7f08033e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvSavePic();
            }
        });
    }

    @Override
    public void unbind() {
        BrowseImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTvPage = null;

        // Detaching the listener drops its captured reference to the activity.
        view7f08033e.setOnClickListener(null);
        view7f08033e = null;
    }
}
