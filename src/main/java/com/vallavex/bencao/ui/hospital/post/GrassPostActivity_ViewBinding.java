/*
 * Connects GrassPostActivity to its layout. The constructor looks up each required view in the
 * source view, stores it in the activity's fields, and attaches debounced click listeners that
 * call ivThumbnail, tvCategory and tvPost. The one-argument constructor uses the window's decor
 * view as the source. unbind reverses this by clearing the fields and listeners, and it may run
 * only once.
 */
package com.vallavex.bencao.ui.hospital.post;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class GrassPostActivity_ViewBinding implements Unbinder {
    private GrassPostActivity target;

    /**
     * Views kept only so unbind can remove their click listeners.
     */
    private View view2131231006;
    private View view2131231503;
    private View view2131231540;

    public GrassPostActivity_ViewBinding(GrassPostActivity target) {
        // Binds against the whole window, so the activity's layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public GrassPostActivity_ViewBinding(final GrassPostActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error when the view is missing or has another type; the
        // message strings name the field or method for that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivThumbnail, "field 'ivThumbnail' and method 'ivThumbnail'");
        target.ivThumbnail = Utils.castView(view, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
        view2131231006 = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not open two
        // pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivThumbnail();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCategory, "field 'tvCategory' and method 'tvCategory'");
        target.tvCategory = Utils.castView(view, R.id.tvCategory, "field 'tvCategory'", TextView.class);
        view2131231503 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvCategory();
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", EditText.class);
        // tvPost has only a click handler and no field, so its view is looked up but not cast.
        view = Utils.findRequiredView(source, R.id.tvPost, "method 'tvPost'");
        view2131231540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvPost();
            }
        });
    }

    @Override
    public void unbind() {
        GrassPostActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching fields that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ivThumbnail = null;
        target.tvCategory = null;
        target.etName = null;
        target.etDescription = null;


        // Removing the listeners drops their references to the activity.
        view2131231006.setOnClickListener(null);
        view2131231006 = null;

        view2131231503.setOnClickListener(null);
        view2131231503 = null;

        view2131231540.setOnClickListener(null);
        view2131231540 = null;

    }
}
