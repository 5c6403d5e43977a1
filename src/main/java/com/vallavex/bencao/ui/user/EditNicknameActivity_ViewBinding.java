/*
 * Binds EditNicknameActivity's views. It finds etContent by id into the activity's field and makes
 * a click on the save view call tvSave through a debouncing listener. unbind clears the field and
 * drops the click listener once, and calling it again throws IllegalStateException.
 */
package com.vallavex.bencao.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class EditNicknameActivity_ViewBinding implements Unbinder {
  private EditNicknameActivity target;

  private View tvSaveView;

  public EditNicknameActivity_ViewBinding(EditNicknameActivity target) {
    // The one-argument form searches from the window's decor view, so the content layout has to be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public EditNicknameActivity_ViewBinding(final EditNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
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
    EditNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what lets a repeated unbind be detected by the check above.
    this.target = null;

    target.etContent = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
