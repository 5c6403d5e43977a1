/*
 * Bottom dialog showing a title, a cancel button and a four-column grid of share targets. Builder
 * collects a title and callback, then build inflates dialog_share, wires cancel to dismiss and
 * attaches ShareAdapter. The adapter is an inner class of Builder and reads its callback and
 * dialog fields at click time. A tap therefore reports the dialog and chosen platform to the
 * callback, or just dismisses when no callback is set.
 */
package com.vallavex.bencao.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavex.bencao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分享面板
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first created. It pins the window to the bottom, stretches it to
        // full width and applies BottomDialogAnimation.
        getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
    }

    public static class Builder {

        private String mTitle;
        private Context mContext;
        /**
         * Reassigned on every build call. Click handlers read it when tapped, so after a second
         * build they act on the newest dialog.
         */
        ShareDialog dialog;
        private ShareCallback callback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setCallback(ShareCallback callback) {
            this.callback = callback;
            return this;
        }

        public ShareDialog build() {

            dialog = new ShareDialog(mContext, R.style.CustomDialog);
            View view = View.inflate(mContext, R.layout.dialog_share, null);
            RecyclerView rvShareItem = view.findViewById(R.id.rv_share_item);
            TextView tvShareCancel = view.findViewById(R.id.share_cancel);
            TextView tvShareTitle = view.findViewById(R.id.share_title);
            // A null title leaves whatever text the layout gives share_title.
            if (mTitle != null) {
                tvShareTitle.setText(mTitle);
            }

            tvShareCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Four columns, so the four platforms fill one row.
            rvShareItem.setLayoutManager(new GridLayoutManager(mContext,4));
            rvShareItem.setAdapter(new ShareAdapter(mContext));
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * The callback receives the dialog and must dismiss it itself; the adapter only dismisses
         * when no callback is set.
         */
        public static interface ShareCallback {
            public void onShareClick(Dialog dialog, SharePlatform sharePlatform);
        }

        /**
         * icon is a drawable resource id, and title is the label shown with it.
         */
        public static class SharePlatform {
            int icon;
            String title;

            public SharePlatform(int icon, String title) {
                this.icon = icon;
                this.title = title;
            }
        }


        public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {

            public Context mContext;
            List<SharePlatform> sharePlatforms;

            public ShareAdapter(Context context) {
                this.mContext = context;
                sharePlatforms = new ArrayList<>();
                // Fixed list. Its order is the grid order, and the position read on click indexes
                // into it.
                Collections.addAll(sharePlatforms,
                        new SharePlatform(R.mipmap.qq, "QQ"),
                        new SharePlatform(R.mipmap.weibo, "微博"),
                        new SharePlatform(R.mipmap.wechat, "微信"),
                        new SharePlatform(R.mipmap.circle_friends, "朋友圈"));
            }

            @NonNull
            @Override
            public ShareAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_share,parent,false);
                ViewHolder holder = new ViewHolder(view);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position is read at click time. NO_POSITION means the holder is no
                        // longer tied to an item, so the tap is ignored.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        if (callback != null) {
                            callback.onShareClick(dialog, sharePlatforms.get(holder.getAdapterPosition()));
                        } else {
                            dialog.dismiss();
                        }
                    }
                });

                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull ShareAdapter.ViewHolder holder, int position) {
                SharePlatform sharePlatform = sharePlatforms.get(position);
                holder.ivIcon.setImageResource(sharePlatform.icon);
                holder.tvTitle.setText(sharePlatform.title);
            }

            @Override
            public int getItemCount() {
                return sharePlatforms.size();
            }


            public class ViewHolder extends RecyclerView.ViewHolder {

                @BindView(R.id.ivIcon)
                ImageView ivIcon;
                @BindView(R.id.tvTitle)
                TextView tvTitle;

                public ViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }
            }

        }
    }
}
