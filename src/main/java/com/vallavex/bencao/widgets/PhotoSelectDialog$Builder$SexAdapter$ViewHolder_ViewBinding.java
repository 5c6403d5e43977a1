/*
 * Butter Knife binding for the photo dialog's list row holder. The constructor finds the text and
 * divider views in the row and stores them on the holder, and unbind clears them. A missing view
 * fails with an error naming the field, and a second unbind throws.
 */
package com.vallavex.bencao.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class PhotoSelectDialog$Builder$SexAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoSelectDialog.Builder.SexAdapter.ViewHolder target;

  @UiThread
  public PhotoSelectDialog$Builder$SexAdapter$ViewHolder_ViewBinding(PhotoSelectDialog.Builder.SexAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTvText'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    PhotoSelectDialog.Builder.SexAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
    target.mLine = null;
  }
}
