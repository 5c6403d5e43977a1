// Stand-in for the Android-PickerView library: only the members this app calls. Written from the
// app's callers; no registry serves the real library. Instead of wheels it shows one plain list
// dialog per level (level 1, then level 2 of that choice, then level 3) and reports the indexes.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final boolean outSideCancelable;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, boolean outSideCancelable) {
        this.context = context;
        this.listener = listener;
        this.outSideCancelable = outSideCancelable;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void show() {
        if (options1Items == null || options1Items.isEmpty()) {
            return;
        }
        // Cancelling a later level's dialog drops the earlier choices and reports nothing, while
        // Android-PickerView reports all indexes together, with the clicked view rather than null,
        // only when its confirm button is pressed.
        choose(options1Items, o1 -> {
            List<T> level2 = options2Items == null || o1 >= options2Items.size() ? null : options2Items.get(o1);
            if (level2 == null || level2.isEmpty()) {
                report(o1, 0, 0);
                return;
            }
            choose(level2, o2 -> {
                List<List<T>> areas = options3Items == null || o1 >= options3Items.size() ? null : options3Items.get(o1);
                List<T> level3 = areas == null || o2 >= areas.size() ? null : areas.get(o2);
                if (level3 == null || level3.isEmpty()) {
                    report(o1, o2, 0);
                    return;
                }
                choose(level3, o3 -> report(o1, o2, o3));
            });
        });
    }

    private void report(int o1, int o2, int o3) {
        if (listener != null) {
            listener.onOptionsSelect(o1, o2, o3, null);
        }
    }

    private interface Chosen {
        void on(int index);
    }

    private void choose(List<T> items, Chosen chosen) {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(labels, (d, which) -> chosen.on(which))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
    }
}
