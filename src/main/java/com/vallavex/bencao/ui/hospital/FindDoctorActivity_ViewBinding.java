/*
 * Connects views from the layout to the fields of FindDoctorActivity and routes clicks on the
 * recommend and search views to its tvRecommend and ivSearch methods. The constructor does all
 * lookups and listener setup at once, and unbind reverses them. The activity must not touch its
 * bound fields after unbind. Calling unbind a second time throws.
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

public class FindDoctorActivity_ViewBinding implements Unbinder {
  private FindDoctorActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor set on this view.
   */
  private View tvRecommendView;

  private View ivSearchView;

  public FindDoctorActivity_ViewBinding(FindDoctorActivity target) {
    // Without an explicit root, the lookups search the whole activity window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FindDoctorActivity_ViewBinding(final FindDoctorActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the exception ButterKnife raises when the id is
    // missing or the view has another type, so a layout change fails here and not later with a
    // null field.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbList = Utils.findRequiredViewAsType(source, R.id.rbList, "field 'rbList'", RadioButton.class);
    target.rbGrid = Utils.findRequiredViewAsType(source, R.id.rbGrid, "field 'rbGrid'", RadioButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvDoctorCount = Utils.findRequiredViewAsType(source, R.id.tvDoctorCount, "field 'tvDoctorCount'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvRecommend, "method 'tvRecommend'");
    tvRecommendView = view;
    // The debouncing listener drops a repeat click that arrives while an earlier one is still
    // being handled, so one fast double tap calls tvRecommend once.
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
    FindDoctorActivity target = this.target;
    // Nulling target before the fields are cleared is what makes a second unbind fail fast instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.rbList = null;
    target.rbGrid = null;
    target.recyclerView = null;
    target.stateLayout = null;
    target.refreshLayout = null;
    target.tvDoctorCount = null;
    target.etContent = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so a view that
    // outlives the screen does not keep it alive.
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
