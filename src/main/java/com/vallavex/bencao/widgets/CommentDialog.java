/*
 * Bottom-anchored dialog with one text field and a confirm button, set up through its Builder.
 * build inflates the layout, applies the optional hint and button text, and passes the field and
 * the dialog to the listener on confirm. When the dialog shows, the field takes focus and the soft
 * keyboard is raised. onCreate makes the window full width at the bottom with the bottom
 * animation, and build uses a theme without background dimming.
 */
package com.vallavex.bencao.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.vallavex.bencao.R;

import org.privirix.core.tools.KeyBoardUtils;

/**
 * 评论的弹出框
 */

public class CommentDialog extends Dialog {


    public CommentDialog(Context context) {
        super(context);
    }

    public CommentDialog(Context context, int themeResId) {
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


        private OnButtonClickListener mListener;

        public Builder(Context context) {
            mContext = context;

        }

        public Builder setListener(OnButtonClickListener listener) {
            mListener = listener;
            return this;
        }


        private String hintText;

        public Builder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        /**
         * The input field of the dialog built last. The dialog's own listeners use the field of
         * their build().
         */
        EditText content;
        private String buttonText;

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }


        /**
         * Each call creates a new dialog and view, so one Builder can produce several dialogs;
         * show builds a fresh one every time.
         */
        public CommentDialog build() {

            final CommentDialog dialog = new CommentDialog(mContext, R.style.CustomDialogWithoutBackgroundDim);

            @SuppressLint("InflateParams")
            View view = View.inflate(mContext, R.layout.layout_comment_dialog, null);
            TextView tvConfirm = view.findViewById(R.id.tvConfirm);
            // The final local is what the click and show listeners capture.
            final EditText content = this.content = view.findViewById(R.id.etContent);

            content.setShowSoftInputOnFocus(true);

            // A null or empty hint or button text leaves the layout's own text in place.
            if (!TextUtils.isEmpty(hintText)) {
                content.setHint(hintText);
            }

            if (!TextUtils.isEmpty(buttonText)) {
                tvConfirm.setText(buttonText);
            }

            // Without a listener the confirm button gets no click handler. Nothing here dismisses
            // the dialog, so onConfirm closes it through the dialog it receives.
            if (mListener != null) {
                tvConfirm.setOnClickListener(v -> {
                    mListener.onConfirm(content, dialog);
                });
            }

            dialog.setContentView(view);

            // Focus and the keyboard wait for the show event, when the field is in a visible
            // window.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    content.requestFocus();

                    KeyBoardUtils.showKeyboard(content);
                }
            });

            return dialog;
        }

        public void show() {
            build().show();
        }

    }

    public interface OnButtonClickListener {

        /**
         * Receives the input field rather than its text, so the listener reads or clears the field
         * itself.
         */
        void onConfirm(EditText content, Dialog dialog);
    }

}
