/*
 * Connects views from the layout to the fields of FindMethodActivity. It routes clicks on the
 * category, recommend and search views to the activity's methods of the same names. The category
 * view is both a field and a click target, so a single lookup is cast for the field and also gets
 * the listener. unbind must be called once. It clears every field and detaches each listener, and
 * a second call throws.
 */
package com.vallavex.bencao.ui.hospital;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;

public class FindMethodActivity_ViewBinding implements Unbinder {
  private FindMethodActivity target;

  /**
   * Held so unbind can detach the category listener after the field is nulled.
   */
  private View tvCategoryView;

  private View tvRecommendView;

  private View ivSearchView;

  public FindMethodActivity_ViewBinding(FindMethodActivity target) {
    // The decor view lets lookups reach any view in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  public FindMethodActivity_ViewBinding(final FindMethodActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type raises an error naming this field, so a layout mismatch
    // fails at bind time.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbList = Utils.findRequiredViewAsType(source, R.id.rbList, "field 'rbList'", RadioButton.class);
    target.rbGrid = Utils.findRequiredViewAsType(source, R.id.rbGrid, "field 'rbGrid'", RadioButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // This single lookup backs both the tvCategory field and its click method, and the description
    // names both.
    view = Utils.findRequiredView(source, R.id.tvCategory, "field 'tvCategory' and method 'tvCategory'");
    // The cast fails with a named error if this id's view is not a TextView.
    target.tvCategory = Utils.castView(view, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    tvCategoryView = view;
    // The debouncing listener keeps a fast double tap from opening the category picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecommend, "method 'tvRecommend'");
    tvRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRecommend();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'ivSearch'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivSearch();
      }
    });
  }

  @Override
  public void unbind() {
    FindMethodActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.rbList = null;
    target.rbGrid = null;
    target.recyclerView = null;
    target.stateLayout = null;
    target.refreshLayout = null;
    target.etContent = null;
    target.tvCategory = null;

    // Removing the listeners drops their hold on the activity through the final target parameter.
    tvCategoryView.setOnClickListener(null);
    tvCategoryView = null;
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
