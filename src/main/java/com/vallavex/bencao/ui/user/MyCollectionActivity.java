/*
 * Opens a screen with three tabs, each holding a collection list fragment: hospitals, doctors and
 * methods. The ViewPager is linked to the TabLayout, and all three pages are kept alive.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallavex.bencao.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.privirix.core.adapter.GeneralFragmentPagerAdapter;
import org.privirix.core.base.BaseActivity;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {

    /**
     * The Context passed in is used to start the activity, so it must be able to start one.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyCollectionActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {
        requestTranslucentStatusBar(0, false);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HospitalCollectionFragment());
        fragments.add(new DoctorCollectionFragment());
        fragments.add(new MethodCollectionFragment());

        // Setting the offscreen limit to the page count keeps every fragment created. Each list
        // loads once and keeps receiving its events while another tab is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        // The tab titles go by position, so their order must match the fragment order above.
        viewPager.setAdapter(new GeneralFragmentPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList("医馆", "名医", "良方")));
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initData() {

    }
}
