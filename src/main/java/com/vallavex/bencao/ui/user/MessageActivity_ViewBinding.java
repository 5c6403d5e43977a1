/*
 * Binds MessageActivity's three view fields, wires the read-all view's click to tvReadAll, and
 * undoes all of it on unbind. The one-argument constructor binds against the window's decor view,
 * so the content view must already be set.
 */
package com.vallavex.bencao.ui.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View tvReadAllView;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvReadAll, "method 'tvReadAll'");
    tvReadAllView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so rapid
    // taps call tvReadAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tvReadAll();
      }
    });
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // The target reference doubles as a one-shot flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the cleared activity.
    tvReadAllView.setOnClickListener(null);
    tvReadAllView = null;
  }
}
