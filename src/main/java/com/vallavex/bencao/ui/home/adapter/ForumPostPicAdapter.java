/*
 * Shows the pictures chosen for a new post in a grid, each with a remove button. Until the maximum
 * is reached, one extra trailing cell shows the add image and asks a Callback for another picture
 * when tapped. A ContentConverter turns each item into something Glide can load. The item count
 * and which cell is the add cell both come from isMax, so any change to the data or to max needs a
 * notify.
 */
package com.vallavex.bencao.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavex.bencao.R;
import com.bumptech.glide.Glide;

import java.util.List;

import org.privirix.core.tools.interfaces.ContentConverter;

public class ForumPostPicAdapter<DATA> extends RecyclerView.Adapter<ForumPostPicAdapter.Holder> {

    private List<DATA> dataList;

    private Context context;
    private Callback callback;
    /**
     * Zero, the default, means no limit, so the add cell is always present.
     */
    private int max;
    private int placeHolder;
    private final ContentConverter<Object, DATA> contentConverter;

    public ForumPostPicAdapter(Context context, List<DATA> dataList, ContentConverter<Object, DATA> contentConverter) {
        this.context = context;
        this.dataList = dataList;
        this.contentConverter = contentConverter;
        this.placeHolder = R.mipmap.ic_add_pic;
    }

    public void setMax(int max) {
        this.max = max;
        notifyDataSetChanged();
    }

    public void setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_forum_post_pic, parent, false));
        holder.flRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Removing a picture can bring the grid back below max, which brings back the add
                // cell. Because both the count and the add cell's position change, every cell is
                // redrawn.
                dataList.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only taps on the add cell, the last one while the grid is not full, ask the
                // callback for a new picture.
                if (!isMax() && holder.getAdapterPosition() == getItemCount() - 1) {
                    callback.onAddPic();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // With max 3 and two pictures, the count is 3 and position 2 is the add cell. With three
        // pictures, isMax is true, the count stays 3 and every cell is a picture.
        if (!isMax() && position == getItemCount() - 1) {
            holder.flRemove.setVisibility(View.INVISIBLE);
            Glide.with(context).load(placeHolder).into(holder.ivPic);
        } else {
            holder.flRemove.setVisibility(View.VISIBLE);
            Object src = contentConverter.convert(dataList.get(position));
            Glide.with(context).load(src).into(holder.ivPic);
        }
    }

    public boolean isMax() {
        // Full only when max is positive and the size equals it exactly.
        return max > 0 && dataList.size() == max;
    }

    @Override
    public int getItemCount() {
        return isMax() ? dataList.size() : dataList.size() + 1;
    }

    public interface Callback {
        void onAddPic();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.flRemove)
        FrameLayout flRemove;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
