/*
 * Lists one post's comments and replies, rendering each as an HTML line with colored names. Row
 * taps go to an OnItemClickListener along with the position and the comment. The list's contents
 * are replaced through upgradeData, which redraws every row.
 */
package com.vallavex.bencao.ui.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.CommentBean;

import java.util.List;

public class ForumCommentAdapter extends RecyclerView.Adapter<ForumCommentAdapter.Holder> {

    /**
     * Cleared and refilled in place by upgradeData, so the list given to the constructor must
     * support clear and addAll.
     */
    private final List<CommentBean> comments;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public ForumCommentAdapter(Context context, List<CommentBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_forum_comment, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    onItemClickListener.onItemClick(position, comments.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CommentBean item = comments.get(position);
        // Only the first row shows the icon. INVISIBLE keeps the other rows' text lined up with
        // it.
        holder.ivIcon.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        // A plain comment shows the nickname, a colon and the content. In reply mode it shows
        // fname and sname joined by fixed text, then the content. Html.fromHtml turns the font
        // tags into colored spans.
        String content = !item.isReplyMode() ?
                String.format("<font color='#205E43'>%s</font>：%s", item.getNickname(), item.getContent()) :
                String.format("<font color='#205E43'>%s</font>回复<font color='#205E43'>%s</font>：%s", item.getFname(), item.getSname(), item.getContent());
        holder.tvContent.setText(Html.fromHtml(content));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Clearing before copying keeps old and new rows from mixing. A null argument leaves the list
     * empty, and every row is redrawn.
     */
    public void upgradeData(List<CommentBean> commentBeans) {
        this.comments.clear();
        if (commentBeans != null) {
            this.comments.addAll(commentBeans);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CommentBean comment);
    }
}
