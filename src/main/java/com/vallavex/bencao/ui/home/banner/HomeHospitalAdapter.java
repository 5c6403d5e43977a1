/*
 * Shows hospital entries in a banner carousel, one card per HospitalItemBean. onCreateHolder
 * inflates item_home_hospital, and the Holder constructor binds its views by id. onBindView then
 * copies the item's picture, name, content and address into those views. New data reaches the
 * carousel when the shared list changes and the adapter is notified.
 */
package com.vallavex.bencao.ui.home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.HospitalItemBean;
import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeHospitalAdapter extends BannerAdapter<HospitalItemBean, HomeHospitalAdapter.Holder> {
    private Context context;

    public HomeHospitalAdapter(Context context, List<HospitalItemBean> datas) {
        super(datas);
        // The banner library copies the list it is given; keep the caller's list instead, which
        // the caller refills in place before notifyDataSetChanged.
        mDatas = datas;
        this.context = context;
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_hospital, parent, false));
        return holder;
    }

    @Override
    public void onBindView(Holder holder, HospitalItemBean data, int position, int size) {
        // Glide loads the picture asynchronously into ivCover, and a new load on a recycled holder
        // replaces the earlier request for the same view.
        Glide.with(context).load(data.getPic()).into(holder.ivCover);
        holder.tvTitle.setText(data.getName());
        holder.tvDescription.setText(data.getContent());
        holder.tvAddress.setText(data.getAddress());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivCover)
        ImageView ivCover;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDescription)
        TextView tvDescription;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvLocation)
        TextView tvLocation;
        /**
         * Binding in the constructor sets the view fields once per holder, before any onBindView
         * reads them; a missing or mistyped id throws here.
         */
        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
