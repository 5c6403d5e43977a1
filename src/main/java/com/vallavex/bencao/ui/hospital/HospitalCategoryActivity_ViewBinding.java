/*
 * Wires the four clickable views of HospitalCategoryActivity to its handler methods and later
 * detaches them. The constructor finds each view by id in the given root, keeps it in a field and
 * installs a listener that forwards clicks to the matching target method. unbind removes those
 * listeners and references, and it may run only once per instance.
 */
package com.vallavex.bencao.ui.hospital;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;

public class HospitalCategoryActivity_ViewBinding implements Unbinder {
    private HospitalCategoryActivity target;
    private View tvRecommendView;
    private View llFindHospitalView;
    private View llFindDoctorView;
    private View llFindMethodView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    public HospitalCategoryActivity_ViewBinding(HospitalCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HospitalCategoryActivity_ViewBinding(final HospitalCategoryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the handler in that error.
        view = Utils.findRequiredView(source, R.id.tvRecommend, "method 'tvRecommend'");
        tvRecommendView = view;
        // The debouncing listener ignores a repeat click that follows too quickly, so one tap
        // cannot open the target screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvRecommend();
            }
        });
        view = Utils.findRequiredView(source, R.id.llFindHospital, "method 'llFindHospital'");
        llFindHospitalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llFindHospital();
            }
        });
        view = Utils.findRequiredView(source, R.id.llFindDoctor, "method 'llFindDoctor'");
        llFindDoctorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llFindDoctor();
            }
        });
        view = Utils.findRequiredView(source, R.id.llFindMethod, "method 'llFindMethod'");
        llFindMethodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llFindMethod();
            }
        });
    }

    @Override
    public void unbind() {
        // target is set to null on the first call, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each anonymous listener holds the activity, so removing it breaks the link from the view
        // back to the activity.
        tvRecommendView.setOnClickListener(null);
        tvRecommendView = null;
        llFindHospitalView.setOnClickListener(null);
        llFindHospitalView = null;
        llFindDoctorView.setOnClickListener(null);
        llFindDoctorView = null;
        llFindMethodView.setOnClickListener(null);
        llFindMethodView = null;
    }
}
