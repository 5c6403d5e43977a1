/*
 * Shows five footprint pages in tabs, with one edit button placed over the title area for the page
 * being shown. Each fragment is also used as an EditablePage, and the buttons in flEditContainer
 * match those pages by index. A tap on a button toggles its page's edit mode. showEditButton runs
 * on page changes and on mode-change callbacks, and updates the visibility and label of the
 * current page's button. While the current page is in edit mode, Back leaves edit mode instead of
 * closing the activity.
 */
package com.vallavex.bencao.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallavex.bencao.R;
import com.vallavex.bencao.interfaces.EditPageObserver;
import com.vallavex.bencao.interfaces.EditablePage;
import com.vallavex.bencao.ui.user.footprint.DoctorFootprintFragment;
import com.vallavex.bencao.ui.user.footprint.GrassFootprintFragment;
import com.vallavex.bencao.ui.user.footprint.HospitalFootprintFragment;
import com.vallavex.bencao.ui.user.footprint.MethodFootprintFragment;
import com.vallavex.bencao.ui.user.footprint.NewsFootprintFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.privirix.core.adapter.GeneralFragmentPagerAdapter;
import org.privirix.core.base.BaseActivity;
import org.privirix.core.widgets.titlebar.ButtonHandler;
import org.privirix.core.widgets.titlebar.TitleBar;

/**
 * 我的足迹
 */
public class MyFootprintActivity extends BaseActivity implements EditPageObserver {

    public static void start(Context context) {
        Intent starter = new Intent(context, MyFootprintActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.flEditContainer)
    FrameLayout flEditContainer;

    /**
     * fragments, editablePages and the children of flEditContainer are parallel lists. Index i
     * refers to the same page in all three.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<EditablePage> editablePages = new ArrayList<>();

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_my_footprint;
    }

    @Override
    protected void initView() {
        requestTranslucentStatusBar(0, false);
        titleBar.setButtonHandler(new ButtonHandler() {
            @Override
            public void onLeftClick(View v) {
                // Routed through onBackPressed so the title-bar back button also leaves edit mode
                // before closing.
                onBackPressed();
            }
        });

        tabLayout.setupWithViewPager(viewPager);
        fragments.add(new GrassFootprintFragment());
        fragments.add(new HospitalFootprintFragment());
        fragments.add(new DoctorFootprintFragment());
        fragments.add(new MethodFootprintFragment());
        fragments.add(new NewsFootprintFragment());

        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            // Each fragment must implement EditablePage, or this cast throws ClassCastException.
            editablePages.add((EditablePage) f);

            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14);
            // The tag holds the page index, so the click handler can find its page without
            // capturing the loop variable.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    editablePages.get(i).toggleEditMode();
                }
            });
            // All buttons fill the same container and sit on top of one another, so showEditButton
            // must leave at most one of them visible.
            flEditContainer.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showEditButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setOffscreenPageLimit(fragments.size());
        // The titles go by position and must stay in the same order as the fragments added above.
        viewPager.setAdapter(new GeneralFragmentPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList("本草", "医馆", "中医", "药方", "资讯")));

        // Page 0 is shown first without an onPageSelected call, so its button is set up here.
        showEditButton(0);
    }

    /**
     * Shows only the button at showPosition, and only if that page is editable. The others are
     * made INVISIBLE, which keeps their layout space. For example, with showPosition 2 and an
     * editable page, button 2 shows "完成" in edit mode and "编辑" otherwise.
     */
    private void showEditButton(int showPosition) {
        for (int i = 0; i < flEditContainer.getChildCount(); i++) {
            TextView textView = (TextView) flEditContainer.getChildAt(i);
            EditablePage page = editablePages.get(i);
            textView.setVisibility(showPosition == i && page.isEditable() ? View.VISIBLE : View.INVISIBLE);
            if (showPosition == i) {
                textView.setText(page.isEditMode() ? "完成" : "编辑");
            }
        }
    }

    @Override
    public void onEditPageModeChanged(EditablePage page) {
        // If the page is not in the list, indexOf returns -1, which matches no button and hides
        // them all.
        showEditButton(editablePages.indexOf(page));
    }

    @Override
    public void onBackPressed() {
        // The current pager index picks the page, which relies on the pager and editablePages
        // sharing the same order.
        EditablePage page = editablePages.get(viewPager.getCurrentItem());
        if (page.isEditMode()) {
            page.toggleEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initData() {

    }
}
