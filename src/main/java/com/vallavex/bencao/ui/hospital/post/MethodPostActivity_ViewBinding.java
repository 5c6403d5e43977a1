/*
 * Connects MethodPostActivity to its layout. The constructor looks up the two text inputs and the
 * category label by id, stores them in the activity's fields, and attaches debouncing click
 * listeners that call tvCategory and tvPost. unbind undoes this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.vallavex.bencao.ui.hospital.post;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class MethodPostActivity_ViewBinding implements Unbinder {
  private MethodPostActivity target;

  private View tvCategoryView;
  private View tvPostView;

  public MethodPostActivity_ViewBinding(MethodPostActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MethodPostActivity_ViewBinding(final MethodPostActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // One lookup serves both the tvCategory field and its click handler.
    view = Utils.findRequiredView(source, R.id.tvCategory, "field 'tvCategory' and method 'tvCategory'");
    target.tvCategory = Utils.castView(view, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    tvCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCategory();
      }
    });
    // tvPost only gets a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tvPost, "method 'tvPost'");
    tvPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPost();
      }
    });
  }

  @Override
  public void unbind() {
    MethodPostActivity target = this.target;
    // Clearing target first means a second unbind call fails here instead of touching views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etContent = null;
    target.tvCategory = null;

    tvCategoryView.setOnClickListener(null);
    tvCategoryView = null;
    tvPostView.setOnClickListener(null);
    tvPostView = null;
  }
}
