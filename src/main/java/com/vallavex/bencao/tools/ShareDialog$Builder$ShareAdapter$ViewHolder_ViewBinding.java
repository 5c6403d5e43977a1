/*
 * Binds the share item holder's icon and title fields to views found by id in the item view, and
 * clears them on unbind. findRequiredViewAsType throws when a view is missing or has the wrong
 * type.
 */
package com.vallavex.bencao.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class ShareDialog$Builder$ShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareDialog.Builder.ShareAdapter.ViewHolder target;

  @UiThread
  public ShareDialog$Builder$ShareAdapter$ViewHolder_ViewBinding(
      ShareDialog.Builder.ShareAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareDialog.Builder.ShareAdapter.ViewHolder target = this.target;
    // Nulling target makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
  }
}
