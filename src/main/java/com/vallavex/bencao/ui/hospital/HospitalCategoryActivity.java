/*
 * Menu screen that opens one of four hospital-related screens from click handlers bound to its
 * layout views, with no setup or data of its own. The three "find" entries finish this screen
 * after opening their target, so pressing back skips it. The recommend entry leaves this screen on
 * the back stack.
 */
package com.vallavex.bencao.ui.hospital;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.vallavex.bencao.R;
import com.vallavex.bencao.ui.hospital.post.HospitalPostActivity;

import org.privirix.core.base.BaseActivity;

public class HospitalCategoryActivity extends BaseActivity {
    /**
     * Static entry point; the screen reads no extras, so only a context is needed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HospitalCategoryActivity.class));
    }

    @OnClick(R.id.tvRecommend)
    void tvRecommend() {
        HospitalPostActivity.start(this);
    }

    @OnClick(R.id.llFindHospital)
    void llFindHospital() {
        FindHospitalActivity.start(this);
        // Finishing right after the start call removes this menu from the back stack.
        finish();
    }

    @OnClick(R.id.llFindDoctor)
    void llFindDoctor() {
        FindDoctorActivity.start(this);
        finish();
    }

    @OnClick(R.id.llFindMethod)
    void llFindMethod() {
        FindMethodActivity.start(this);
        finish();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_hospital_category;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void initData() {

    }
}
