/*
 * Connects a Home1Fragment to the views under a root view, and later undoes that link. The
 * constructor finds each required view by id and stores it in the matching fragment field, cast to
 * the expected type. Six views also get debouncing click listeners, and each listener calls one
 * fragment method. Those six views are kept in this object's own fields so that unbind can remove
 * their listeners. Call unbind at most once per binding, because it clears target first and throws
 * if target is already null.
 */
package com.vallavex.bencao.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class Home1Fragment_ViewBinding implements Unbinder {

    /**
     * Holds the fragment until unbind; a null value means the bindings have already been cleared.
     */
    private Home1Fragment target;

    /**
     * These clickable views are kept only so unbind can remove their listeners; apart from
     * tvNewsCount, the fragment has no field for them.
     */
    private View tvNewsCountView;
    private View flMessageView;
    private View llNewGrassView;
    private View llFamousDoctorView;
    private View llMedicineMethodView;
    private View llHospitalView;

    /**
     * Each findRequired call fails when source lacks the id, and the quoted description names the
     * field or method in that failure, so a layout change shows up here and not later as a null
     * field.
     */
    public Home1Fragment_ViewBinding(final Home1Fragment target, View source) {
        this.target = target;

        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.bannerIndicator, "field 'bannerIndicator'", CircleIndicator.class);
        target.bnMedicineMethod = Utils.findRequiredViewAsType(source, R.id.bnMedicineMethod, "field 'bnMedicineMethod'", Banner.class);
        target.rvNewGrass = Utils.findRequiredViewAsType(source, R.id.rvNewGrass, "field 'rvNewGrass'", RecyclerView.class);
        target.rvFamousDoctor = Utils.findRequiredViewAsType(source, R.id.rvFamousDoctor, "field 'rvFamousDoctor'", RecyclerView.class);
        target.rvNews = Utils.findRequiredViewAsType(source, R.id.rvNews, "field 'rvNews'", RecyclerView.class);
        target.bnHospital = Utils.findRequiredViewAsType(source, R.id.bnHospital, "field 'bnHospital'", Banner.class);
        target.bnHospitalIndicator = Utils.findRequiredViewAsType(source, R.id.bnHospitalIndicator, "field 'bnHospitalIndicator'", CircleIndicator.class);
        target.tvGrassCount = Utils.findRequiredViewAsType(source, R.id.tvGrassCount, "field 'tvGrassCount'", TextView.class);
        target.tvHospitalCount = Utils.findRequiredViewAsType(source, R.id.tvHospitalCount, "field 'tvHospitalCount'", TextView.class);
        target.tvDoctorCount = Utils.findRequiredViewAsType(source, R.id.tvDoctorCount, "field 'tvDoctorCount'", TextView.class);
        target.tvMethodCount = Utils.findRequiredViewAsType(source, R.id.tvMethodCount, "field 'tvMethodCount'", TextView.class);
        // tvNewsCount is both a field and a click target, so the view is looked up once, cast for
        // the field and given the listener on that same instance.
        View view = Utils.findRequiredView(source, R.id.tvNewsCount, "field 'tvNewsCount' and method 'tvNewsCount'");
        target.tvNewsCount = Utils.castView(view, R.id.tvNewsCount, "field 'tvNewsCount'", TextView.class);
        tvNewsCountView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread posts its
        // reset, so a quick double tap calls tvNewsCount() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvNewsCount();
            }
        });
        // messageDot is bound as a plain View with no type cast, so any view type under that id is
        // accepted.
        target.messageDot = Utils.findRequiredView(source, R.id.messageDot, "field 'messageDot'");
        target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
        // flMessage has a click binding but no field, so the shared local view variable is reused
        // and the view is stored only in flMessageView.
        view = Utils.findRequiredView(source, R.id.flMessage, "method 'flMessage'");
        flMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.flMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.llNewGrass, "method 'llNewGrass'");
        llNewGrassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llNewGrass();
            }
        });
        view = Utils.findRequiredView(source, R.id.llFamousDoctor, "method 'llFamousDoctor'");
        llFamousDoctorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llFamousDoctor();
            }
        });
        view = Utils.findRequiredView(source, R.id.llMedicineMethod, "method 'llMedicineMethod'");
        llMedicineMethodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llMedicineMethod();
            }
        });
        view = Utils.findRequiredView(source, R.id.llHospital, "method 'llHospital'");
        llHospitalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llHospital();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local and nulls the field before clearing anything, so a second
        // unbind throws and does not clear fields twice.
        Home1Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.stateLayout = null;
        target.refreshLayout = null;
        target.banner = null;
        target.bannerIndicator = null;
        target.bnMedicineMethod = null;
        target.rvNewGrass = null;
        target.rvFamousDoctor = null;
        target.rvNews = null;
        target.bnHospital = null;
        target.bnHospitalIndicator = null;
        target.tvGrassCount = null;
        target.tvHospitalCount = null;
        target.tvDoctorCount = null;
        target.tvMethodCount = null;
        target.tvNewsCount = null;
        target.messageDot = null;
        target.flAdContainer = null;

        // The anonymous listeners capture the fragment, so removing them stops these views from
        // keeping it reachable after unbind.
        tvNewsCountView.setOnClickListener(null);
        tvNewsCountView = null;
        flMessageView.setOnClickListener(null);
        flMessageView = null;
        llNewGrassView.setOnClickListener(null);
        llNewGrassView = null;
        llFamousDoctorView.setOnClickListener(null);
        llFamousDoctorView = null;
        llMedicineMethodView.setOnClickListener(null);
        llMedicineMethodView = null;
        llHospitalView.setOnClickListener(null);
        llHospitalView = null;
    }
}
