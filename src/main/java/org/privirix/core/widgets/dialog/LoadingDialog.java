/*
 * A modal dialog whose loading layout is inflated in the private constructor. The Builder can only
 * create it.
 */
package org.privirix.core.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.privirix.core.R;

/**
 * Modal spinner with a text (default 加载中).
 */
public class LoadingDialog extends Dialog {
    private TextView tvText;

    private LoadingDialog(Context context) {
        super(context, R.style.CustomDialog);
        // The content is set in the constructor, so setText works before show.
        View view = View.inflate(getContext(), R.layout.core_dialog_loading, null);
        tvText = view.findViewById(R.id.core_loading_text);
        setContentView(view);
    }

    /**
     * Replaces whatever text the layout gave the label.
     */
    public void setText(String text) {
        tvText.setText(text);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDialog build() {
            return new LoadingDialog(context);
        }
    }
}
