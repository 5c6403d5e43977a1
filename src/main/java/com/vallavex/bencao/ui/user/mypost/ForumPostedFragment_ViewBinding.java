/*
 * Connects ForumPostedFragment to its layout: the constructor looks up the four required views by
 * id and assigns them to the fragment's fields. It also attaches debounced click listeners that
 * call tvDelete and tvDeleteAll. unbind reverses all of this and may run only once.
 */
package com.vallavex.bencao.ui.user.mypost;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;

public class ForumPostedFragment_ViewBinding implements Unbinder {
  private ForumPostedFragment target;

  private View tvDeleteView;

  private View tvDeleteAllView;

  public ForumPostedFragment_ViewBinding(final ForumPostedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has another type; the quoted string
    // names the field in that failure.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.llOperationContainer = Utils.findRequiredViewAsType(source, R.id.llOperationContainer, "field 'llOperationContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvDelete, "method 'tvDelete'");
    tvDeleteView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap opens one confirmation
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeleteAll, "method 'tvDeleteAll'");
    tvDeleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDeleteAll();
      }
    });
  }

  @Override
  public void unbind() {
    ForumPostedFragment target = this.target;
    // A second unbind is rejected, because target has already been nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.llOperationContainer = null;

    // The listeners hold the fragment as target, so they are removed along with the stored views.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvDeleteAllView.setOnClickListener(null);
    tvDeleteAllView = null;
  }
}
