/*
 * Fills the ten view fields of a comment row holder from its inflated row, and sets them back to
 * null on unbind. It attaches no listeners, since the comment adapter adds those itself.
 */
package com.vallavex.bencao.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class NewsCommentAdapter$Holder_ViewBinding implements Unbinder {
  private NewsCommentAdapter.Holder target;

  /**
   * Reached through `ButterKnife.bind` in the holder constructor. Every lookup is required, so
   * `item_news_comment` must contain all ten ids with matching view types. Otherwise the
   * constructor throws and the row is never created.
   */
  public NewsCommentAdapter$Holder_ViewBinding(NewsCommentAdapter.Holder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.ivPraise, "field 'ivPraise'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tvPostTime, "field 'tvPostTime'", TextView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tvPraise, "field 'tvPraise'", TextView.class);
    target.llPraiseAndComment = Utils.findRequiredViewAsType(source, R.id.llPraiseAndComment, "field 'llPraiseAndComment'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.llPraise = Utils.findRequiredViewAsType(source, R.id.llPraise, "field 'llPraise'", LinearLayout.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsCommentAdapter.Holder target = this.target;
    // Clearing twice throws, so `unbind` may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the holder cannot be bound again; the adapter would fail on any field
    // access.
    target.ivAvatar = null;
    target.ivPraise = null;
    target.tvNickName = null;
    target.tvContent = null;
    target.tvPostTime = null;
    target.tvPraise = null;
    target.llPraiseAndComment = null;
    target.llComment = null;
    target.llPraise = null;
    target.rvComment = null;
  }
}
