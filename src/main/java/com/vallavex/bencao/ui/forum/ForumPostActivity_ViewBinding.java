/*
 * Binds ForumPostActivity's recyclerView, etContent and tvPost by id and routes tvPost clicks to
 * the activity's tvPost method. unbind reverses all of this once and throws if called again.
 */
package com.vallavex.bencao.ui.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class ForumPostActivity_ViewBinding implements Unbinder {
  private ForumPostActivity target;

  private View tvPostView;

  @UiThread
  public ForumPostActivity_ViewBinding(ForumPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumPostActivity_ViewBinding(final ForumPostActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvPost, "field 'tvPost' and method 'tvPost'");
    // The same view serves as the tvPost field, cast to TextView so the activity can enable or
    // disable it, and as the click target.
    target.tvPost = Utils.castView(view, R.id.tvPost, "field 'tvPost'", TextView.class);
    tvPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etContent = null;
    // tvPost is nulled along with the other fields, so the activity must not touch it after
    // unbind.
    target.tvPost = null;

    // Removing the listener breaks the view's reference back to the activity.
    tvPostView.setOnClickListener(null);
    tvPostView = null;
  }
}
