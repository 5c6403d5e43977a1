/*
 * Shows a post's image sources as a grid of cells that Glide loads with a placeholder and a
 * crossfade. Tapping a cell opens BrowseImageActivity at that index. The list given to the
 * constructor is refilled in place by upgradeData.
 */
package com.vallavex.bencao.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.vallavex.bencao.R;
import com.vallavex.bencao.tools.BrowseImageActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

public class ForumPicAdapter extends RecyclerView.Adapter<ForumPicAdapter.Holder> {

    private List<String> images;

    private Context context;

    public ForumPicAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_forum_post_photo, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Passes the whole list and the tapped index so the viewer can start on that
                // image. The cast needs the constructor's list to be an ArrayList, as ForumAdapter
                // supplies.
                BrowseImageActivity.start(context, (ArrayList<String>) images, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The cell layout's root must itself be an ImageView, because the item view is cast
        // directly.
        Glide.with(context).load(images.get(position))
                .placeholder(R.drawable.shape_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Clears and refills the list in place. A null argument leaves it empty, and every cell is
     * redrawn.
     */
    public void upgradeData(List<String> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
