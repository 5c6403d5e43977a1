/*
 * Fills MainActivity's view fields from a layout root and later clears them. The single-argument
 * constructor uses the window's decor view as the root. Each lookup is required, so a missing or
 * mistyped view makes binding fail, and unbind may succeed only once.
 */
package com.vallavex.bencao.ui.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the root, so views anywhere in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        // The argument order fixes the list order, which MainActivity treats as tab indexes 0 to
        // 4.
        target.radioButtons = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.radioButton0, "field 'radioButtons'", RadioButton.class),
                Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'radioButtons'", RadioButton.class),
                Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radioButtons'", RadioButton.class),
                Utils.findRequiredViewAsType(source, R.id.radioButton3, "field 'radioButtons'", RadioButton.class),
                Utils.findRequiredViewAsType(source, R.id.radioButton4, "field 'radioButtons'", RadioButton.class)
        );
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.radioGroup = null;
        target.radioButtons = null;
    }
}
