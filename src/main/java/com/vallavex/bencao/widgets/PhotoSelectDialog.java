/*
 * Bottom-anchored dialog offering two photo sources, taking a picture or choosing from the album,
 * shown as a vertical list with a cancel button. Builder.build inflates the layout and fills the
 * RecyclerView through SexAdapter. It gives the adapter both the item listener and the dialog, so
 * a tap can report the chosen label and close the dialog. onCreate makes the window full width at
 * the bottom with the bottom animation, and build uses the CustomDialog theme.
 */
package com.vallavex.bencao.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavex.bencao.R;

/**
 * 选择照片的弹出框
 */

public class PhotoSelectDialog extends Dialog {

    public PhotoSelectDialog(Context context) {
        super(context);
    }

    public PhotoSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomDialogAnimation);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
    }

    public static class Builder {

        private Context mContext;


        /**
         * Held until build, which hands it to the adapter.
         */
        private OnItemClickListener mOnItemClickListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog, adapter and view, and passes on whichever listener the
         * builder holds at that moment.
         */
        public PhotoSelectDialog build() {

            final PhotoSelectDialog dialog = new PhotoSelectDialog(mContext, R.style.CustomDialog);

            @SuppressLint("InflateParams")
            View view = View.inflate(mContext, R.layout.dialog_sex, null);
            RecyclerView mRvSex = view.findViewById(R.id.rv_sex_item);
            TextView tvCancel = view.findViewById(R.id.sex_cancel);

            LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            mRvSex.setLayoutManager(manager);
            SexAdapter adapter = new SexAdapter(mContext);
            adapter.setOnItemClickListener(mOnItemClickListener);
            adapter.setDialog(dialog);
            mRvSex.setAdapter(adapter);

            // Cancel only dismisses the dialog; the item listener is not called.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);

            return dialog;
        }

        //adapter
        public class SexAdapter extends RecyclerView.Adapter<SexAdapter.ViewHolder> {

            /**
             * These two labels are both what the rows show and what onclick receives, so callers
             * match on these exact strings.
             */
            private String[] sex = new String[]{
                    "拍照", "从相册中选择"
            };
            public Context mContext;
            /**
             * The dialog to dismiss after a row tap; build sets it before the adapter is attached.
             */
            private Dialog dialog;

            public SexAdapter() {

            }

            public SexAdapter(Context context) {
                mContext = context;
            }

            public void setDialog(Dialog dialog) {
                this.dialog = dialog;
            }

            private OnItemClickListener onItemClickListener;

            public void setOnItemClickListener(OnItemClickListener listener) {
                this.onItemClickListener = listener;
            }


            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_sex, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

                holder.mTvText.setText(sex[position]);

                // The last row hides its divider and earlier rows show it. Setting both cases also
                // resets recycled holders.
                if (position == getItemCount() - 1) {
                    holder.mLine.setVisibility(View.GONE);
                } else {
                    holder.mLine.setVisibility(View.VISIBLE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener a tap does nothing, and the dialog stays open.
                        if (onItemClickListener != null) {
                            // position is captured at bind time. The two-item array never changes,
                            // so it matches the tapped row.
                            onItemClickListener.onclick(sex[position]);
                            dialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return sex.length;
            }

            public class ViewHolder extends RecyclerView.ViewHolder {

                @BindView(R.id.text)
                TextView mTvText;
                @BindView(R.id.line)
                View mLine;

                /**
                 * ButterKnife.bind fills mTvText and mLine through the generated binding class.
                 */
                public ViewHolder(View view) {
                    super(view);
                    ButterKnife.bind(this, view);
                }
            }


        }
    }

    public interface OnItemClickListener {

        /**
         * Receives the tapped row's label text.
         */
        void onclick(String str);
    }
}
