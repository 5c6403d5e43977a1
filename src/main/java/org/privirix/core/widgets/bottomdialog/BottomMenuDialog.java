/*
 * Builds a bottom sheet menu. The Builder converts any data list into MenuBean rows through a
 * ContentConverter. Its show() creates the dialog, inflates one row per item with a click handler,
 * wires the cancel view, sets the content and shows it. onCreate, which runs when the dialog is
 * first shown, stretches the window to full width, pins it to the bottom and applies the slide
 * animation. The constructor is private, so dialogs come only from the Builder.
 */
package org.privirix.core.widgets.bottomdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.R;
import org.privirix.core.tools.ArrayUtils;
import org.privirix.core.tools.interfaces.ContentConverter;

/**
 * Bottom sheet: one row per item, then 取消. A row tap reports (item, index), then dismisses.
 */
public class BottomMenuDialog extends Dialog {

    private BottomMenuDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs during the first show, after show() has already set the content.
        getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    public static class Builder<T extends MenuBean> {
        private Context context;
        /**
         * Starts empty, so show() without data gives a sheet with only the cancel view.
         */
        private List<T> dataList = new ArrayList<>();
        private OnItemClickListener<T> onItemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Replaces the whole list instead of appending to it.
         */
        public <S> Builder<T> setDataList(List<S> data, ContentConverter<T, S> converter) {
            dataList = ArrayUtils.listToList(data, converter);
            return this;
        }

        public Builder<T> setOnItemClickListener(OnItemClickListener<T> listener) {
            onItemClickListener = listener;
            return this;
        }

        public BottomMenuDialog show() {
            final BottomMenuDialog dialog = new BottomMenuDialog(context);
            View view = View.inflate(dialog.getContext(), R.layout.core_dialog_bottom_menu, null);
            LinearLayout container = view.findViewById(R.id.core_menu_container);
            LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
            for (int i = 0; i < dataList.size(); i++) {
                // Captured as a final copy so each row's lambda reports its own position.
                final int index = i;
                final T item = dataList.get(i);
                View row = inflater.inflate(R.layout.core_item_bottom_menu, container, false);
                ((TextView) row.findViewById(R.id.core_menu_title)).setText(item.title);
                // The divider is hidden on row 0, so lines appear only between rows.
                row.findViewById(R.id.core_menu_line).setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                row.setOnClickListener(v -> {
                    // The listener is optional. The dialog is dismissed after every row tap either
                    // way.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item, index);
                    }
                    dialog.dismiss();
                });
                container.addView(row);
            }
            view.findViewById(R.id.core_menu_cancel).setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(view);
            dialog.show();
            // The dialog is returned already showing, so callers can dismiss it themselves.
            return dialog;
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }
}
