/*
 * Shows medicine method entries as text-only banner pages. onCreateHolder inflates
 * item_home_medicine_method, and the Holder binds its title and content views. onBindView writes
 * the item's name and the text from getIntor into those views. The caller owns the list and
 * refreshes the carousel by changing it and notifying the adapter.
 */
package com.vallavex.bencao.ui.home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.MethodItemBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeMedicineMethodAdapter extends BannerAdapter<MethodItemBean, HomeMedicineMethodAdapter.Holder> {
    private Context context;

    public HomeMedicineMethodAdapter(Context context, List<MethodItemBean> datas) {
        super(datas);
        // The banner library copies the list it is given; keep the caller's list instead, which
        // the caller refills in place before notifyDataSetChanged.
        mDatas = datas;
        this.context = context;
    }

    @Override
    public HomeMedicineMethodAdapter.Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new HomeMedicineMethodAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_home_medicine_method, parent, false));
    }

    @Override
    public void onBindView(HomeMedicineMethodAdapter.Holder holder, MethodItemBean data, int position, int size) {
        holder.tvTitle.setText(data.getName());
        // The value is set without any formatting or null check; a null value leaves the TextView
        // empty.
        holder.tvContent.setText(data.getIntor());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;

        /**
         * Views are looked up once per holder here, so each onBindView only has to set text on
         * views that already exist.
         */
        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
