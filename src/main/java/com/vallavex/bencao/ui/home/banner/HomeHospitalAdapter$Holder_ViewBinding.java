/*
 * Fills the five view fields of a HomeHospitalAdapter.Holder from its item view and clears them
 * again. The constructor runs when the holder calls ButterKnife.bind and looks up each id under
 * the source view. unbind nulls the same fields.
 */
package com.vallavex.bencao.ui.home.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class HomeHospitalAdapter$Holder_ViewBinding implements Unbinder {
  private HomeHospitalAdapter.Holder target;

  public HomeHospitalAdapter$Holder_ViewBinding(HomeHospitalAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view is not of the
    // expected class, so a bad layout fails when the holder is created rather than at bind time.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeHospitalAdapter.Holder target = this.target;
    // target is cleared on the first unbind, so a second call is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvAddress = null;
    target.tvLocation = null;
  }
}
