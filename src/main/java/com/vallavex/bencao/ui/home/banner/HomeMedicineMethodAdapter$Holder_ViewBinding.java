/*
 * Sets the two text fields of a HomeMedicineMethodAdapter.Holder from views found by id under the
 * item view, throwing if either is missing or not a TextView, and nulls them again on unbind.
 */
package com.vallavex.bencao.ui.home.banner;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class HomeMedicineMethodAdapter$Holder_ViewBinding implements Unbinder {
  private HomeMedicineMethodAdapter.Holder target;

  public HomeMedicineMethodAdapter$Holder_ViewBinding(HomeMedicineMethodAdapter.Holder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeMedicineMethodAdapter.Holder target = this.target;
    // The first unbind nulls target, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
  }
}
