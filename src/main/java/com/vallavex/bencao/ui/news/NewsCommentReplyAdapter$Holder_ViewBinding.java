/*
 * Binds a reply row's `tvContent` and `ivIcon` fields to views from the row and clears them on
 * unbind. `item_news_comment_reply` must contain both ids with these view types, or binding
 * throws.
 */
package com.vallavex.bencao.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class NewsCommentReplyAdapter$Holder_ViewBinding implements Unbinder {
  private NewsCommentReplyAdapter.Holder target;

  public NewsCommentReplyAdapter$Holder_ViewBinding(NewsCommentReplyAdapter.Holder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsCommentReplyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second `unbind` throws instead of clearing again.
    this.target = null;

    target.tvContent = null;
    target.ivIcon = null;
  }
}
