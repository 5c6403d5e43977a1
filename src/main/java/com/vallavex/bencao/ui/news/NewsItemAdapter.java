/*
 * Binds news list rows. Each row shows the title, source, view count, date and up to three
 * pictures in one of three layouts, and a tap opens NewsDetailsActivity with that item's id. Once
 * addAdList supplies express ads, every fourth row also shows a randomly picked ad in its
 * flAdContainer. Each ad view is rendered once and moved out of any previous parent before it is
 * added.
 */
package com.vallavex.bencao.ui.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.NewsItemBean;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.privirix.core.adapter.ViewHolder;

public class NewsItemAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private List<NewsItemBean> newsList;
    /**
     * Null until addAdList is called; while it is null, showAd is false for every row.
     */
    private List<TTNativeExpressAd> ads;



    public NewsItemAdapter(Context context, List<NewsItemBean> newsList) {
        this.context = context;
        this.newsList = newsList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ViewHolder holder=new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so the current item is opened even if rows
                // moved after binding; NO_POSITION, returned while a layout is pending, is
                // ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                NewsDetailsActivity.start(context, newsList.get(position).getId());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        boolean isAd=showAd(position);

        FrameLayout flAdContainer= holder.findViewById(R.id.flAdContainer);
        flAdContainer.setVisibility(isAd ? View.VISIBLE : View.GONE);
        holder.findViewById(R.id.adLine).setVisibility(isAd ? View.VISIBLE : View.GONE);

        // 容器里已有广告时不再重复添加
        if (isAd && flAdContainer.getChildCount() == 0) {
            TTNativeExpressAd ad=ads.get((int)(Math.random()*ads.size()));
            //取出广告返回的广告View
            View adView=ad.getExpressAdView();

            // The tag marks an ad view as already rendered, so a view picked again is not rendered
            // twice.
            if(adView.getTag()==null){
                //如果没有tag，说明还未渲染过
                ad.render();
            }
            adView.setTag(true);
            //避免重复添加
            if(null!=adView.getParent()){
                ((ViewGroup)adView.getParent()).removeAllViews();
            }
            flAdContainer.addView(adView);

        }

        NewsItemBean bean = newsList.get(position);
        holder.text(R.id.tvTitle, bean.getTitle());
        // All three picture layouts are hidden first because holders are reused, and a row keeps
        // only the layout chosen below.
        holder.setVisibility(R.id.ivBig, View.GONE);
        holder.setVisibility(R.id.llMiddlePic, View.GONE);
        holder.setVisibility(R.id.llSmallPic, View.GONE);
        holder.text(R.id.tvSource, String.format("来源：%s", bean.getSource()));
        holder.text(R.id.tvBrowseCount, bean.getVisit());
        holder.text(R.id.tvDate, bean.getAdd_time());
        List<String> pics = bean.getPics();
        int picsCount = pics == null ? 0 : pics.size();
        // Five pictures show the first three in the small layout, two use the middle layout, one
        // uses the big image, and zero or null shows none.
        if (picsCount > 2) {
            holder.setVisibility(R.id.llSmallPic, View.VISIBLE);
            holder.image(R.id.ivSmall1, pics.get(0));
            holder.image(R.id.ivSmall2, pics.get(1));
            holder.image(R.id.ivSmall3, pics.get(2));
        } else if (picsCount > 1) {
            holder.setVisibility(R.id.llMiddlePic, View.VISIBLE);
            holder.image(R.id.ivMiddle1, pics.get(0));
            holder.image(R.id.ivMiddle2, pics.get(1));
        } else if (picsCount > 0) {
            holder.setVisibility(R.id.ivBig, View.VISIBLE);
            holder.image(R.id.ivBig, pics.get(0));
        }

    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    //在每4个被显示的item中插入广告item
    private boolean showAd(int position) {
        return (position+1)%4==0 && ads != null;
    }

    public void addAdList(List<TTNativeExpressAd> ads){
        // Replaces the ad list and rebinds every row, so ad slots appear on rows that are already
        // visible.
        this.ads = ads;
        notifyDataSetChanged();
    }

}
