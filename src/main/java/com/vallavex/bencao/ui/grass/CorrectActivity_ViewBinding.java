/*
 * Connects CorrectActivity's annotated fields and its post click handler to views in the layout,
 * and undoes both on unbind. The single-argument constructor searches the window's decor view, and
 * every lookup is required. The post button's listener is debounced, so taps in quick succession
 * after the first are dropped.
 */
package com.vallavex.bencao.ui.grass;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class CorrectActivity_ViewBinding implements Unbinder {
  private CorrectActivity target;

  private View tvPostView;

  public CorrectActivity_ViewBinding(CorrectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorrectActivity_ViewBinding(final CorrectActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvCorrectName = Utils.findRequiredViewAsType(source, R.id.tvCorrectName, "field 'tvCorrectName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPost, "field 'tvPost' and method 'tvPost'");
    target.tvPost = Utils.castView(view, R.id.tvPost, "field 'tvPost'", TextView.class);
    // The button view is kept here so unbind can still remove its listener after the activity's
    // fields are cleared.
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
    CorrectActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etContent = null;
    target.tvCorrectName = null;
    target.tvPost = null;

    tvPostView.setOnClickListener(null);
    tvPostView = null;
  }
}
