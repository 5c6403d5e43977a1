/*
 * Binds ForumEditActivity's recyclerView and etContent by id and routes clicks on the tvPost view
 * to the activity's tvPost method. unbind later clears those references and the listener, so each
 * binding can be released exactly once.
 */
package com.vallavex.bencao.ui.forum;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class ForumEditActivity_ViewBinding implements Unbinder {
  private ForumEditActivity target;

  private View tvPostView;

  @UiThread
  public ForumEditActivity_ViewBinding(ForumEditActivity target) {
    // The lookup starts at the window's decor view, so the layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumEditActivity_ViewBinding(final ForumEditActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvPost, "method 'tvPost'");
    tvPostView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps calls tvPost once.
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
    ForumEditActivity target = this.target;
    // A second unbind throws instead of passing silently, which shows up double-release bugs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etContent = null;

    // The click listener is detached so the view no longer holds a reference back to the activity.
    tvPostView.setOnClickListener(null);
    tvPostView = null;
  }
}
