/*
 * Binds the activity's annotated view fields and click handlers from a view tree, and later undoes
 * that binding. The one-argument constructor uses the window's decor view as the source. Each
 * required lookup fails if the id is missing or the view has the wrong type. Four views get
 * debounced click listeners that call the matching activity method, and those views are kept in
 * fields so unbind can remove the listeners. unbind nulls every field it set and throws if called
 * a second time.
 */
package com.vallavex.bencao.ui.hospital;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;

/**
 * 医生详情
 */
public class DoctorDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as gone.
   */
  private DoctorDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View tvAddressView;
  private View tvPhoneView;
  private View ivCollectView;
  private View ivCloseView;

  public DoctorDetailsActivity_ViewBinding(DoctorDetailsActivity target) {
    // Looks up views in the decor view, so the activity's content must be set before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorDetailsActivity_ViewBinding(final DoctorDetailsActivity target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleBarTitle, "field 'tvTitleBarTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tvHospital, "field 'tvHospital'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tvGoodAt, "field 'tvGoodAt'", TextView.class);
    View view;
    // findRequiredView is followed by castView because the same view serves as both the field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'tvAddress'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'tvPhone'");
    target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'ivCollect'");
    target.ivCollect = Utils.castView(view, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivCollect();
      }
    });
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
    // ivClose has a click handler but no field, so only the listener is set.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'ivClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivClose();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorDetailsActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvTitleBarTitle = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvHospital = null;
    target.tvDescription = null;
    target.tvGoodAt = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.ivCollect = null;
    target.flAdContainer = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // handlers.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
