/*
 * Hosts a five-tab home screen in which a ViewPager of five fragments is driven by a RadioGroup.
 * Checking a radio button turns its index into the pager page and the status bar style. Other
 * screens switch tabs by posting on LiveDataBus channels or an EventBus SelectHomeIndexEvent, and
 * both paths end in checking a radio button so the group listener does the page change. The
 * presenter returns the ad list through getAdList, which stores it globally when it is non-empty,
 * and an "AD_ID" post makes the presenter run a task for the current user. EventBus registration
 * in init is paired with unregistering in onDestroy.
 */
package com.vallavex.bencao.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;

import com.vallavex.bencao.AppGlobals;
import com.vallavex.bencao.R;
import com.vallavex.bencao.bean.AdListBean;
import com.vallavex.bencao.event.SelectHomeIndexEvent;
import com.vallavex.bencao.tools.BackKeyHelper;
import com.vallavex.bencao.tools.LiveDataBus;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.tools.Web;
import com.vallavex.bencao.tools.umeng.UmengEventID;
import com.vallavex.bencao.tools.umeng.UmengEventParams;
import com.vallavex.bencao.tools.umeng.UmengUtil;
import com.vallavex.bencao.ui.home.contract.HomeContract;
import com.vallavex.bencao.ui.home.presenter.MainPresenter;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.privirix.core.adapter.GeneralFragmentPagerAdapter;
import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.ArrayUtils;
import org.privirix.core.tools.IPAddressHelper;
import org.privirix.core.tools.NetworkHelper;
import org.privirix.core.tools.PhoneHelper;

public class MainActivity extends BaseMvpActivity<HomeContract.MainView, MainPresenter> implements HomeContract.MainView {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * The index of each button in this list is the tab position used for both the pager page and
     * the status bar style, so it must follow the same order as the fragments added in initPager.
     */
    @BindViews({R.id.radioButton0, R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4})
    List<RadioButton> radioButtons;

    List<Fragment> fragments;

    /**
     * Created in init and released in onDestroy; onBackPressed delegates to it.
     */
    private BackKeyHelper backKeyHelper;


    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        super.init();
        Web.detect(this);
        // Needed for onEvent to receive SelectHomeIndexEvent; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        backKeyHelper = BackKeyHelper.create(this, "再按一次退出本草百科");
    }

    @Override
    protected void initView() {
        // The pager and radio listener are set up before the observers, so every tab switch they
        // trigger goes through the listener.
        initPager();

        // Only values posted after this activity started observing arrive. The Boolean payload is
        // ignored, and any post switches to tab 2.
        LiveDataBus.get().with("postMoments", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                radioButtons.get(2).setChecked(true);
            }
        });

        LiveDataBus.get().with("commentOnMoments", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                radioButtons.get(2).setChecked(true);
            }
        });

        LiveDataBus.get().with("likeMoments", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                radioButtons.get(2).setChecked(true);
            }
        });

        LiveDataBus.get().with("materiaMedicaDetails", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                radioButtons.get(1).setChecked(true);
            }
        });

        // The id is sent as a string together with the current user id; a null Integer would throw
        // on toString.
        LiveDataBus.get().with("AD_ID", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer ad_id) {
                Log.e("xcy", "当前完成的任务ad_id:" + ad_id);
                getPresenter().doTask(UserManager.instance().getUserId(), ad_id.toString());

            }
        });
    }

    private void initPager() {
        fragments = new ArrayList<>();
        Collections.addAll(fragments,
                new Home1Fragment(),
                new Home2Fragment(),
                new Home3Fragment(),
                new Home4Fragment(),
                new Home5Fragment());
        viewPager.setAdapter(new GeneralFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // With a limit equal to the page count, every page stays within reach of every other, so
        // no fragment is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        radioGroup.setOnCheckedChangeListener((rg, checkedId) -> {
            // Matches the checked id to a bound button; its list index is the page, for example
            // checking radioButton2 gives position 2.
            RadioButton button = ArrayUtils.findByCondition(radioButtons, checkedId, (radioButton, id) -> radioButton.getId() == id);
            int position = radioButtons.indexOf(button);
            setStatusBarStyle(position);
            // false jumps to the page without the scroll animation.
            viewPager.setCurrentItem(position, false);
        });
        // Done after installing the listener, so this first check fires it and applies page 0 and
        // its status bar style.
        radioButtons.get(0).setChecked(true);
    }

    /**
     * 根据当前的 位置，设置状态栏的样式
     * 设置状态栏为 半透明 || 原生颜色
     * 当前方案：
     * tab = 4，即第5个tab使用纯色
     * tab = 0 -> 3 使用 半透明
     *
     * @param position 当前导航的 tab下标
     */
    private void setStatusBarStyle(int position) {
        if (position == 4) {
            requestTranslucentStatusBar(0, false);
        } else {
            requestTranslucentStatusBar(0, true);
        }
    }

    /**
     * Works through the radio button so that the listener updates both the pager and the status
     * bar; position must be 0 to 4 or get throws.
     */
    public void setCurrentPage(int position) {
        radioButtons.get(position).setChecked(true);
    }

    @Override
    protected void initData() {
        // The ad config is requested once here, while the ad list is also requested again in
        // onResume.
        getPresenter().getAdList();
        getPresenter().getAdConfig();
        try {
            AndPermission.with(MainActivity.this)
                    .permission("android.permission.READ_PHONE_STATE")
                    .onGranted(permissions -> {
                        IPAddressHelper.checkIP(MainActivity.this);
                        // The event is sent 8000 ms later and only if the network is connected at
                        // that moment; otherwise it is dropped and not retried.
                        new Handler().postDelayed(() -> {
                            if (NetworkHelper.isNetworkConnected()) {
                                UmengUtil.onCustomEvent(MainActivity.this, UmengEventID.DEVICE_STATISTICS,
                                        UmengEventParams.newParams()
                                                .put("device_id", PhoneHelper.getIMEI(MainActivity.this))
                                                .put("ip_address", IPAddressHelper.getIP(MainActivity.this))
                                                .put("the_device_model", Build.BRAND + " " + Build.MODEL)
                                                .build());
                            }
                        }, 8000);

                    })
                    .start();
        } catch (Exception e) {
            // Only exceptions thrown while building and starting the permission request reach
            // here, not those from the delayed callback.
            e.printStackTrace();
        }

    }

    @Override
    public void doTask() {

    }

    /**
     * Delivered on the main thread, so the radio buttons can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectHomeIndexEvent event) {
        setCurrentPage(event.index);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        backKeyHelper.release();
    }

    @Override
    public void onBackPressed() {
        // finish is handed to the helper, which decides when to call it.
        backKeyHelper.onBackKeyPressed(MainActivity.this::finish);
    }

    @Override
    public void getAdList(List<AdListBean.DataBean> adList) {
        // A null list would throw here, before the size check.
        Log.e("xcy", "当前广告列表:" + adList.toString());
        // An empty result leaves the previously stored global list in place.
        if (adList.size() > 0) {
            AppGlobals.adList = adList;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the ad list each time the activity comes back to the foreground.
        getPresenter().getAdList();
    }
}
