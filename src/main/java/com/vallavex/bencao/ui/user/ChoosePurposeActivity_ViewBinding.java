/*
 * Binds ChoosePurposeActivity's views. It finds recyclerView by id and stores it in the activity's
 * field, and it routes clicks on the save view to tvSave through a debouncing listener. unbind
 * clears the field and the listener exactly once, and a repeated call throws
 * IllegalStateException.
 */
package com.vallavex.bencao.ui.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class ChoosePurposeActivity_ViewBinding implements Unbinder {
  private ChoosePurposeActivity target;

  private View tvSaveView;

  public ChoosePurposeActivity_ViewBinding(ChoosePurposeActivity target) {
    // With no root given, views are searched from the window's decor view, so the content layout
    // must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public ChoosePurposeActivity_ViewBinding(final ChoosePurposeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'tvSave'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSave();
      }
    });
  }

  @Override
  public void unbind() {
    ChoosePurposeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup is what makes a second unbind hit the exception above.
    this.target = null;

    target.recyclerView = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
