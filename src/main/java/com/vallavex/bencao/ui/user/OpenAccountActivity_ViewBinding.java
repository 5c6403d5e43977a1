/*
 * Binds OpenAccountActivity's five view fields by id and attaches a debounced click listener that
 * calls initEventAccount when the submit row is tapped. The row view is also kept in view7f08017a
 * so that unbind can remove its listener. unbind nulls every bound field and throws if it is
 * called a second time.
 */
package com.vallavex.bencao.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class OpenAccountActivity_ViewBinding implements Unbinder {
  private OpenAccountActivity target;

  private View view7f08017a;

  public OpenAccountActivity_ViewBinding(OpenAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenAccountActivity_ViewBinding(final OpenAccountActivity target, View source) {
    this.target = target;

    View view;
    // The row is looked up once and used both as the field and as the click source, and the error
    // message names both uses so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.ly_begin_account, "field 'ly_begin_account' and method 'initEventAccount'");
    target.ly_begin_account = Utils.castView(view, R.id.ly_begin_account, "field 'ly_begin_account'", LinearLayout.class);
    view7f08017a = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which limits double
    // submissions from one tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEventAccount();
      }
    });
    target.text_user_bind = Utils.findRequiredViewAsType(source, R.id.text_user_bind, "field 'text_user_bind'", TextView.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_bank_card = Utils.findRequiredViewAsType(source, R.id.et_bank_card, "field 'et_bank_card'", EditText.class);
    target.et_bank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'et_bank'", EditText.class);
  }

  @Override
  public void unbind() {
    OpenAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_begin_account = null;
    target.text_user_bind = null;
    target.et_user_name = null;
    target.et_bank_card = null;
    target.et_bank = null;

    // The listener captures target, so removing it stops the row view from keeping the activity
    // referenced after unbind.
    view7f08017a.setOnClickListener(null);
    view7f08017a = null;
  }
}
