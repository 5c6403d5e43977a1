/*
 * A confirm dialog built and shown in one go through its Builder, the only way to create one since
 * the constructor is private. show() inflates the core alert layout into a new dialog, sets the
 * message, wires the confirm button to the listener and the cancel button to dismiss, then
 * displays it. onCreate then widens the window to 80% of the screen width.
 */
package org.privirix.core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.privirix.core.R;

/**
 * Message with 取消 (dismisses) and 确定 (runs the listener, which dismisses the dialog itself).
 */
public class AlertDialog2 extends Dialog {

    private AlertDialog2(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // On a 1080px-wide screen this gives 864px; the height keeps whatever the style sets.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        getWindow().setAttributes(params);
    }

    public static class Builder {
        private Context context;
        private String message;
        private OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** Sets what 确定 runs; the button keeps its label 确定, whatever text is. */
        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public AlertDialog2 show() {
            final AlertDialog2 dialog = new AlertDialog2(context);
            View view = View.inflate(dialog.getContext(), R.layout.core_dialog_alert, null);
            ((TextView) view.findViewById(R.id.core_alert_message)).setText(message);
            // The listener is called without a null check, so setPositiveButton must have been
            // called before the confirm button is tapped.
            view.findViewById(R.id.core_alert_confirm).setOnClickListener(v -> positiveListener.onClick(dialog));
            view.findViewById(R.id.core_alert_cancel).setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(view);
            dialog.show();
            return dialog;
        }
    }

    public interface OnClickListener {
        void onClick(AlertDialog2 dialog);
    }
}
