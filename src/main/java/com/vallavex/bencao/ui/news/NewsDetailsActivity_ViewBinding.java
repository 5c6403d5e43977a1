/*
 * Connects NewsDetailsActivity to its layout. The constructor looks up four required views,
 * assigns them to the activity's fields, and attaches debouncing click listeners that call
 * ivClose, ivShare and tvComment. The three clickable views are kept in fields so that unbind can
 * remove their listeners. unbind also nulls the activity's view fields and throws if it is called
 * a second time.
 */
package com.vallavex.bencao.ui.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
  private NewsDetailsActivity target;

  private View view7f08010a;

  private View view7f080119;

  private View view7f080311;

  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailsActivity_ViewBinding(final NewsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description when the id is missing or the view
    // has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'ivClose'");
    view7f08010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'ivShare'");
    view7f080119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComment, "method 'tvComment'");
    view7f080311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvComment();
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the exception above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.webView = null;
    target.flAdContainer = null;

    view7f08010a.setOnClickListener(null);
    view7f08010a = null;
    view7f080119.setOnClickListener(null);
    view7f080119 = null;
    view7f080311.setOnClickListener(null);
    view7f080311 = null;
  }
}
