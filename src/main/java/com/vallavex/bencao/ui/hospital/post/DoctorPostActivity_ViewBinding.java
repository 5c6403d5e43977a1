/*
 * Connects the layout views of a DoctorPostActivity to its fields and click handlers, and undoes
 * that in unbind. The constructor looks up each view by id and fails if a required one is missing.
 * It stores each view on the target and wraps clicks in DebouncingOnClickListener, which filters
 * out repeated taps. tvPost only gets a listener and is not stored as a field. unbind may run
 * once: it nulls the target's fields and detaches every listener.
 */
package com.vallavex.bencao.ui.hospital.post;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class DoctorPostActivity_ViewBinding implements Unbinder {
  private DoctorPostActivity target;

  private View tvHospitalView;

  private View ivThumbnailView;

  private View tvPostView;

  public DoctorPostActivity_ViewBinding(DoctorPostActivity target) {
    // The one-argument form searches the activity window's decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorPostActivity_ViewBinding(final DoctorPostActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvHospital, "field 'tvHospital' and method 'tvHospital'");
    target.tvHospital = Utils.castView(view, R.id.tvHospital, "field 'tvHospital'", TextView.class);
    // Kept here so unbind can remove the listener after the target field has been cleared.
    tvHospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvHospital();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", EditText.class);
    target.etGoodAt = Utils.findRequiredViewAsType(source, R.id.etGoodAt, "field 'etGoodAt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivThumbnail, "field 'ivThumbnail' and method 'ivThumbnail'");
    target.ivThumbnail = Utils.castView(view, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    ivThumbnailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivThumbnail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPost, "method 'tvPost'");
    tvPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPost();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorPostActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHospital = null;
    target.etName = null;
    target.etDescription = null;
    target.etGoodAt = null;
    target.ivThumbnail = null;

    tvHospitalView.setOnClickListener(null);
    tvHospitalView = null;
    ivThumbnailView.setOnClickListener(null);
    ivThumbnailView = null;
    tvPostView.setOnClickListener(null);
    tvPostView = null;
  }
}
