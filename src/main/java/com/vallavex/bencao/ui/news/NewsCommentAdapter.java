/*
 * Shows top-level comments, each row with a nested reply list driven by its own
 * `NewsCommentReplyAdapter`. It reads the list given to its constructor directly. Click listeners
 * are attached once per holder and look up the item by its position at click time. Comment taps,
 * praise taps and reply taps are all reported through one `OperationCallback`. Binding also writes
 * `customCid` into each comment and its replies.
 */
package com.vallavex.bencao.ui.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.CommentBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.base.NoScrollLinearLayoutManager;

public class NewsCommentAdapter extends RecyclerView.Adapter<NewsCommentAdapter.Holder> {
    private Context context;
    private final List<CommentBean> commentList;

    public NewsCommentAdapter(Context context, List<CommentBean> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_news_comment, parent, false));
        // Set when the holder is created, not on bind; reading the position at click time keeps
        // recycled rows pointing at the right comment. `NO_POSITION` occurs while the list is
        // changing, and such taps are dropped.
        holder.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationCallback != null) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    CommentBean bean = commentList.get(position);
                    // Writes the commenter's own nickname into `fname` on the shared list item
                    // before reporting it as both comment and reply.
                    bean.setFname(bean.getNickname());
                    operationCallback.onComment(position, bean, bean);
                }
            }
        });

        holder.llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationCallback != null) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    operationCallback.onPraise(position, commentList.get(position));
                }
            }
        });

        // Must run after `ButterKnife` has filled `rvComment`; it installs the reply adapter that
        // `onBindViewHolder` later casts and updates.
        holder.init();

        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CommentBean bean = commentList.get(position);
        // The top comment's `customCid` is its own id; with the loop below, comment 7 and all its
        // replies carry `customCid` 7.
        bean.setCustomCid(bean.getId());

        Glide.with(context).load(bean.getAvatar()).into(holder.ivAvatar);
        holder.tvNickName.setText(bean.getNickname());
        holder.ivPraise.setImageResource(bean.isPraise() ? R.mipmap.ic_praise_green : R.mipmap.ic_praise);
        holder.tvContent.setText(bean.getContent());
        // Formatting with `%s` turns the praise count into text, e.g. 12 into "12".
        holder.tvPraise.setText(String.format("%s", bean.getPraise()));
        holder.tvPostTime.setText(bean.getAdd_time());

        List<CommentBean> reply = bean.getReply();
        boolean empty = reply == null || reply.isEmpty();
        // The reply container is hidden when the replies are null or empty, and shown otherwise.
        holder.llPraiseAndComment.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            // replies carry the id of the comment they belong to
            for (CommentBean b : reply) {
                b.setCustomCid(bean.getId());
            }
        }
        ((NewsCommentReplyAdapter) holder.rvComment.getAdapter()).update(reply);
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }


    /**
     * May stay null; every listener checks it before calling.
     */
    private OperationCallback operationCallback;


    public void setOperationCallback(OperationCallback operationCallback) {
        this.operationCallback = operationCallback;
    }

    public interface OperationCallback {
        /**
         * comment is the top-level comment, and reply is the item being answered; for a direct
         * comment click, reply is comment itself.
         */
        void onComment(int position, CommentBean comment, CommentBean reply);

        void onPraise(int position, CommentBean comment);
    }

    /**
     * An inner class, so its reply listener reads the outer adapter's `commentList` and
     * `operationCallback`.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;
        @BindView(R.id.ivPraise)
        ImageView ivPraise;
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvPostTime)
        TextView tvPostTime;
        @BindView(R.id.tvPraise)
        TextView tvPraise;
        @BindView(R.id.llPraiseAndComment)
        LinearLayout llPraiseAndComment;

        @BindView(R.id.llComment)
        LinearLayout llComment;
        @BindView(R.id.llPraise)
        LinearLayout llPraise;
        @BindView(R.id.rvComment)
        RecyclerView rvComment;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each row gets its own reply adapter, starting empty and filled on each bind.
         */
        public void init() {
            NewsCommentReplyAdapter commentReplyAdapter = new NewsCommentReplyAdapter(itemView.getContext(), new ArrayList<CommentBean>());
            rvComment.setAdapter(commentReplyAdapter);
            commentReplyAdapter.setOnItemClickListener(new NewsCommentReplyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, CommentBean bean) {
                    // Reports the outer row's position and comment, with the tapped reply as the
                    // third argument; the reply's own index is not passed on.
                    if (operationCallback != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        operationCallback.onComment(getAdapterPosition(), commentList.get(getAdapterPosition()), bean);
                    }
                }
            });
            rvComment.setLayoutManager(new NoScrollLinearLayoutManager(itemView.getContext()));
        }
    }

}
