/*
 * Renders the replies under one comment as single lines of styled text. The owning row replaces
 * the data through `update`, and taps on a reply are passed to `OnItemClickListener` with that
 * reply item.
 */
package com.vallavex.bencao.ui.news;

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

public class NewsCommentReplyAdapter extends RecyclerView.Adapter<NewsCommentReplyAdapter.Holder> {
    private Context context;
    /**
     * Final and changed in place by `update`, so the list given to the constructor is the one
     * cleared and refilled.
     */
    private final List<CommentBean> commentList;

    public NewsCommentReplyAdapter(Context context, List<CommentBean> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_news_comment_reply, parent, false));
        // Attached once per holder; the reply is looked up by position at click time, and
        // `NO_POSITION` taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    onItemClickListener.onItemClick(position, commentList.get(position));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CommentBean bean = commentList.get(position);

        // Only the first reply shows the icon. `INVISIBLE` rather than `GONE` keeps its space, so
        // every reply's text starts at the same place.
        holder.ivIcon.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

        // Puts `fname` and `sname` in the same font color, with fixed text between them, then a
        // separator and the reply content; `Html.fromHtml` turns the markup into styled text.
        String html = String.format("<font color='#205E43'>%s</font>回复<font color='#205E43'>%s</font>：%s", bean.getFname(), bean.getSname(), bean.getContent());

        holder.tvContent.setText(Html.fromHtml(html));
    }


    /**
     * Clears and refills the list it holds; null leaves it empty, and every row is redrawn
     * afterwards.
     */
    public void update(List<CommentBean> list) {
        commentList.clear();
        if (list != null) {
            commentList.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return commentList.size();
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CommentBean reply);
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

}
