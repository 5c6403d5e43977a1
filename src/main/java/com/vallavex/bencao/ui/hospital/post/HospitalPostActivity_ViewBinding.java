/*
 * Connects a layout to HospitalPostActivity. The constructor looks up each view by id under
 * source, stores it in the activity's fields, and attaches debounced click listeners that call the
 * activity's handler methods. The three clickable views are also kept here so unbind() can later
 * detach their listeners after nulling the fields.
 */
package com.vallavex.bencao.ui.hospital.post;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

/**
 * Binds HospitalPostActivity's fields and the click handlers for tvArea, ivThumbnail and tvPost.
 * unbind() reverses this.
 */
public class HospitalPostActivity_ViewBinding implements Unbinder {
  private HospitalPostActivity target;

  private View tvAreaView;

  private View ivThumbnailView;

  /**
   * tvPost has no field in the activity, so this is the only reference unbind() has for removing
   * its listener.
   */
  private View tvPostView;

  public HospitalPostActivity_ViewBinding(HospitalPostActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public HospitalPostActivity_ViewBinding(final HospitalPostActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    // One required lookup feeds both the field and the listener. castView then fails fast if the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'tvArea'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvArea();
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etLongitude = Utils.findRequiredViewAsType(source, R.id.etLongitude, "field 'etLongitude'", EditText.class);
    target.etLatitude = Utils.findRequiredViewAsType(source, R.id.etLatitude, "field 'etLatitude'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivThumbnail, "field 'ivThumbnail' and method 'ivThumbnail'");
    target.ivThumbnail = Utils.castView(view, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    ivThumbnailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivThumbnail();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Bound only for its click, so nothing is assigned to the activity.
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
    HospitalPostActivity target = this.target;
    // A second unbind() throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvArea = null;
    target.etAddress = null;
    target.etPhone = null;
    target.etLongitude = null;
    target.etLatitude = null;
    target.etContent = null;
    target.ivThumbnail = null;
    target.recyclerView = null;

    // The listeners capture the activity, so removing them stops the views from holding it.
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    ivThumbnailView.setOnClickListener(null);
    ivThumbnailView = null;
    tvPostView.setOnClickListener(null);
    tvPostView = null;
  }
}
