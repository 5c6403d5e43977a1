/*
 * Looks up the views of a Home4Fragment inside its root view, writes them into the fragment's
 * fields and routes four clicks to fragment methods; unbind undoes all of it. The constructor does
 * every lookup at once. Any required id that is absent from the layout, or whose view is of the
 * wrong class, therefore fails construction rather than leaving a null field. The four clicked
 * views have no fields in the fragment. They are kept only in this object so that unbind can reach
 * them and clear their listeners. unbind can succeed once per instance.
 */
package com.vallavex.bencao.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import org.privirix.core.widgets.DataStateLayout;
import org.privirix.core.widgets.titlebar.TitleBar;

public class Home4Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private Home4Fragment target;

  /**
   * Held only so unbind can remove this view's click listener; the same holds for the three View
   * fields below.
   */
  private View view7f08033b;

  private View view7f080164;

  private View view7f080158;

  private View view7f08016b;

  public Home4Fragment_ViewBinding(final Home4Fragment target, View source) {
    this.target = target;

    // Reused for each clicked view, so each one is copied into its own field right after lookup,
    // before the next lookup overwrites it.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.bnHospital = Utils.findRequiredViewAsType(source, R.id.bnHospital, "field 'bnHospital'", Banner.class);
    target.bnHospitalIndicator = Utils.findRequiredViewAsType(source, R.id.bnHospitalIndicator, "field 'bnHospitalIndicator'", CircleIndicator.class);
    target.rvFamousDoctor = Utils.findRequiredViewAsType(source, R.id.rvFamousDoctor, "field 'rvFamousDoctor'", RecyclerView.class);
    target.bnMedicineMethod = Utils.findRequiredViewAsType(source, R.id.bnMedicineMethod, "field 'bnMedicineMethod'", Banner.class);
    target.bnMedicineIndicator = Utils.findRequiredViewAsType(source, R.id.bnMedicineIndicator, "field 'bnMedicineIndicator'", CircleIndicator.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvHospitalCount = Utils.findRequiredViewAsType(source, R.id.tvHospitalCount, "field 'tvHospitalCount'", TextView.class);
    target.tvDoctorCount = Utils.findRequiredViewAsType(source, R.id.tvDoctorCount, "field 'tvDoctorCount'", TextView.class);
    target.tvMethodCount = Utils.findRequiredViewAsType(source, R.id.tvMethodCount, "field 'tvMethodCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRecommend, "method 'tvRecommend'");
    view7f08033b = view;
    // The debouncing listener drops any debounced click that arrives before the main thread has
    // handled the re-enable posted after the previous one, so a quick double tap calls tvRecommend
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRecommend();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNewHospital, "method 'llNewHospital'");
    view7f080164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llNewHospital();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFamousDoctorRecommend, "method 'llFamousDoctorRecommend'");
    view7f080158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llFamousDoctorRecommend();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRecommendMethod, "method 'llRecommendMethod'");
    view7f08016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRecommendMethod();
      }
    });
  }

  @Override
  public void unbind() {
    Home4Fragment target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail here
    // instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released even if the fragment object outlives
    // its view hierarchy.
    target.titleBar = null;
    target.bnHospital = null;
    target.bnHospitalIndicator = null;
    target.rvFamousDoctor = null;
    target.bnMedicineMethod = null;
    target.bnMedicineIndicator = null;
    target.stateLayout = null;
    target.refreshLayout = null;
    target.tvHospitalCount = null;
    target.tvDoctorCount = null;
    target.tvMethodCount = null;

    // Removing each listener breaks the reference from the view back to the fragment held by the
    // anonymous listener.
    view7f08033b.setOnClickListener(null);
    view7f08033b = null;
    view7f080164.setOnClickListener(null);
    view7f080164 = null;
    view7f080158.setOnClickListener(null);
    view7f080158 = null;
    view7f08016b.setOnClickListener(null);
    view7f08016b = null;
  }
}
