/*
 * Shows each item of a generic list as one image in a banner carousel. The caller supplies a
 * converter that turns an item into the string Glide loads, so one adapter serves any item type.
 * The banner library calls onCreateHolder to make a page view and onBindView for each shown
 * position.
 */
package com.vallavex.bencao.ui.home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavex.bencao.R;
import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import org.privirix.core.tools.interfaces.ContentConverter;

public class HomeBannerAdapter<T> extends BannerAdapter<T, HomeBannerAdapter.Holder> {
    /**
     * Called on every bind to turn the current item into the image source string.
     */
    private final ContentConverter<String, T> converter;
    private Context context;

    public HomeBannerAdapter(Context context, List<T> datas, ContentConverter<String, T> converter) {
        super(datas);
        // The banner library copies the list it is given; keep the caller's list instead, which
        // the caller refills in place before notifyDataSetChanged.
        mDatas = datas;
        this.converter = converter;
        this.context = context;
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_banner, parent, false));
    }

    @Override
    public void onBindView(Holder holder, T data, int position, int size) {
        // The inflated root view itself is cast to ImageView, so item_home_banner needs an
        // ImageView as its root or binding throws ClassCastException.
        Glide.with(context).load(converter.convert(data)).into((ImageView) holder.itemView);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
