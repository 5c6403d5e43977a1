/*
 * Shows forum posts in a RecyclerView, where each row has a nested photo grid, a flattened comment
 * list, a list of names that praised the post and, on some rows, an express ad. onCreateViewHolder
 * builds a row once through Holder.init and wires the praise and comment buttons. onBindViewHolder
 * then refills the nested adapters from the post at that position. Taps are reported to an
 * OperationCallback with the current adapter position. Ads appear only after addAdList.
 */
package com.vallavex.bencao.ui.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.CommentBean;
import com.vallavex.bencao.bean.ForumItemBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.tools.ArrayUtils;

public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.Holder> {

    /**
     * Owned by the caller and read by position. This adapter never edits it, so the caller must
     * notify after changing it.
     */
    private final List<ForumItemBean> forumItems;
    private Context context;
    private List<TTNativeExpressAd> ads;
    private OperationCallback operationCallback;

    public ForumAdapter(Context context, List<ForumItemBean> forumItems) {
        this.context = context;
        this.forumItems = forumItems;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // init must run before any bind, because onBindViewHolder casts the nested adapters that
        // init installs.
        final Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_forum_post, parent, false));
        holder.init();
        holder.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.toggleMenuDisplay();
                if (operationCallback != null) {
                    // The position is read at tap time rather than captured, because holders are
                    // reused. NO_POSITION means the row is leaving, so the tap is dropped.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    operationCallback.onPraise(position, forumItems.get(position));
                }
            }
        });
        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.toggleMenuDisplay();
                if (operationCallback != null) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ForumItemBean parent = forumItems.get(position);
                    // A new CommentBean with the post id as fid and the author's nickname stands
                    // for a comment on the post itself. In contrast, comment-row taps in init pass
                    // an existing comment.
                    CommentBean comment = new CommentBean();
                    comment.setFid(parent.getId());
                    comment.setNickname(parent.getNickname());
                    operationCallback.onComment(position, parent, comment);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final boolean showAd = showAd(position);
        // The container is hidden rather than emptied, so a recycled holder keeps its ad view and
        // shows it again at its next ad position.
        holder.flAdContainer.setVisibility(showAd ? View.VISIBLE : View.GONE);
        holder.adLine.setVisibility(showAd ? View.VISIBLE : View.GONE);
        // only insert an ad view when the container is still empty
        if (showAd && holder.flAdContainer.getChildCount() == 0) {
            // Picks a random index from 0 to size-1, so ads must hold at least one element.
            TTNativeExpressAd ad = this.ads.get((int)(Math.random() * this.ads.size()));
            View adView = ad.getExpressAdView();
            Object tag = adView.getTag();
            // The tag marks an ad view that has already been rendered, so render runs once per ad
            // even when several rows pick the same ad.
            if (tag == null) {
                ad.render();
            }
            adView.setTag(true);
            // A view can have only one parent. If the ad sits in another row's container, that
            // container is emptied first so that addView does not throw.
            if (adView.getParent() != null) {
                ((ViewGroup)adView.getParent()).removeAllViews();
            }
            holder.flAdContainer.addView(adView);
        }
        final ForumItemBean item = forumItems.get(position);
        // Reset on every bind so a menu left open on a recycled holder does not carry over.
        holder.llMenuContainer.setVisibility(View.INVISIBLE);
        Glide.with(context).load(item.getAvatar())
                .placeholder(R.drawable.shape_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivAvatar);
        holder.tvNickName.setText(item.getNickname());
        holder.tvContent.setText(item.getContent());
        holder.tvPostTime.setText(item.getAdd_time());
        holder.tvPraise.setText(item.getIs_zan() == 1 ? "已点赞" : "点赞");
        holder.llPraiseAndComment.setVisibility(item.hasPraise() || item.hasComment() ? View.VISIBLE : View.GONE);
        holder.line.setVisibility(item.hasPraise() && item.hasComment() ? View.VISIBLE : View.GONE);
        holder.llPraiseContainer.setVisibility(item.hasPraise() ? View.VISIBLE : View.GONE);
        holder.rvComment.setVisibility(item.hasComment() ? View.VISIBLE : View.GONE);

        // 帖子的图片
        ((ForumPicAdapter)holder.rvPostedPhoto.getAdapter()).upgradeData(item.getPics());

        // 评论的内容
        final List<CommentBean> commentList = item.getComment();
        // Flattens the comments into one list: each top-level comment, then its replies, all
        // stamped with the parent's id. For example, A(id 7) with replies r1 and r2, then B(id 9),
        // gives [A, r1, r2, B] with customCid 7, 7, 7, 9. The beans are changed in place, and
        // getComment must not return null.
        final List<CommentBean> list = new ArrayList<>();
        for (int i = 0; i < commentList.size(); i++) {
            CommentBean bean = commentList.get(i);
            bean.setCustomCid(bean.getId());
            list.add(bean);
            List<CommentBean> replyList = bean.getReply();
            if (!ArrayUtils.isNullOrEmpty(replyList)) {
                for (CommentBean reply : replyList) {
                    reply.setCustomCid(bean.getId());
                }
                list.addAll(replyList);
            }
        }
        // 设置评论列表内容
        if (list.size() > 5) {
            holder.text_comment_show.setVisibility(View.VISIBLE);
            holder.text_comment_show.setText("展开查看" + list.size() + "条评论");
            holder.rvComment.setVisibility(View.GONE);
        } else {
            holder.text_comment_show.setVisibility(View.GONE);
            holder.rvComment.setVisibility(View.VISIBLE);
            ((ForumCommentAdapter)holder.rvComment.getAdapter()).upgradeData(list);
        }
        // The listener is set again on each bind so that it captures this post's list rather than
        // one from an earlier bind.
        holder.text_comment_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.text_comment_show.setVisibility(View.GONE);
                holder.rvComment.setVisibility(View.VISIBLE);
                ((ForumCommentAdapter)holder.rvComment.getAdapter()).upgradeData(list);
            }
        });

        // 设置点赞内容
        StringBuilder sb = new StringBuilder();
        List<ForumItemBean.PraiseBean> praise = item.getPraise();
        for (int i = 0; i < praise.size(); i++) {
            sb.append(String.format("<font color='#205E43'>%s</font>", praise.get(i).getNickname()));
            if (i < praise.size() - 1) {
                sb.append("，");
            }
        }
        holder.tvPraisePeople.setText(Html.fromHtml(sb.toString()));
    }

    @Override
    public int getItemCount() {
        return forumItems.size();
    }

    private boolean showAd(int position) {
        // The +1 makes the count 1-based. For example, positions 3 and 7 (the 4th and 8th rows)
        // show ads, while position 4 does not.
        return (position + 1) % 4 == 0 && ads != null;
    }

    /**
     * Keeps the list by reference and rebinds every row so ads appear at their positions.
     */
    public void addAdList(List<TTNativeExpressAd> adList) {
        this.ads = adList;
        notifyDataSetChanged();
    }

    public void setOperationCallback(OperationCallback operationCallback) {
        this.operationCallback = operationCallback;
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvPostTime)
        TextView tvPostTime;
        @BindView(R.id.tvPraise)
        TextView tvPraise;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.llMenuContainer)
        LinearLayout llMenuContainer;
        @BindView(R.id.llPraiseAndComment)
        LinearLayout llPraiseAndComment;
        @BindView(R.id.llPraiseContainer)
        LinearLayout llPraiseContainer;
        @BindView(R.id.tvPraisePeople)
        TextView tvPraisePeople;
        @BindView(R.id.rvPostedPhoto)
        RecyclerView rvPostedPhoto;
        @BindView(R.id.rvComment)
        RecyclerView rvComment;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.adLine)
        View adLine;
        @BindView(R.id.flAdContainer)
        FrameLayout flAdContainer;
        @BindView(R.id.text_comment_show)
        TextView text_comment_show;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Gives each row its own three-column photo grid and vertical comment list. Both start
         * with empty mutable lists, which upgradeData later clears and refills.
         */
        public void init() {
            rvPostedPhoto.setAdapter(new ForumPicAdapter(itemView.getContext(), new ArrayList<String>()));
            rvPostedPhoto.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            ForumCommentAdapter adapter = new ForumCommentAdapter(itemView.getContext(), new ArrayList<CommentBean>());
            adapter.setOnItemClickListener(new ForumCommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, CommentBean item) {
                    // Reports the post at this row's current position, with the tapped comment or
                    // reply as the child.
                    if (operationCallback != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        operationCallback.onComment(getAdapterPosition(),
                                forumItems.get(getAdapterPosition()), item);
                    }
                }
            });
            rvComment.setAdapter(adapter);
            rvComment.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

        /**
         * INVISIBLE rather than GONE keeps the menu's space, so the row does not resize when the
         * menu toggles.
         */
        public void toggleMenuDisplay() {
            int v = llMenuContainer.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
            llMenuContainer.setVisibility(v);
        }

        @OnClick(R.id.ivMenu)
        void ivMenu() {
            toggleMenuDisplay();
        }
    }

    public interface OperationCallback {
        void onPraise(int position, ForumItemBean item);

        void onComment(int position, ForumItemBean parent, CommentBean child);
    }
}
