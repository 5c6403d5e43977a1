// Stand-in for the Android-PickerView library: only the members this app calls. Written from the
// app's callers; no registry serves the real library.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Indexes of the chosen item on each level (0 for levels not in use). v may be null. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
