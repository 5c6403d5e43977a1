/*
 * Shows five tabs of the user's posts, with one edit button over the title area for each page,
 * stacked in the same container. Fragments are cast to EditablePage and matched to the buttons by
 * index. A tap toggles the page's edit mode, and page changes and mode-change callbacks call
 * showEditButton to refresh the current button. Back first leaves edit mode on the current page
 * before closing the screen.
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
import com.vallavex.bencao.ui.user.mypost.DoctorPostedFragment;
import com.vallavex.bencao.ui.user.mypost.ForumPostedFragment;
import com.vallavex.bencao.ui.user.mypost.GrassPostedFragment;
import com.vallavex.bencao.ui.user.mypost.HospitalPostedFragment;
import com.vallavex.bencao.ui.user.mypost.MethodPostedFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.privirix.core.adapter.GeneralFragmentPagerAdapter;
import org.privirix.core.base.BaseActivity;
import org.privirix.core.widgets.titlebar.ButtonHandler;
import org.privirix.core.widgets.titlebar.TitleBar;

/**
 * 我的帖子
 */
public class MyPostActivity extends BaseActivity implements EditPageObserver {

    public static void start(Context context) {
        Intent starter = new Intent(context, MyPostActivity.class);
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

    ArrayList<Fragment> fragments;
    /**
     * Kept in the same order as fragments and the children of flEditContainer, because every
     * lookup here goes by index.
     */
    private List<EditablePage> editablePages = new ArrayList<>();

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_my_post;
    }

    @Override
    protected void initView() {
        requestTranslucentStatusBar(0, false);
        titleBar.setButtonHandler(new ButtonHandler() {
            @Override
            public void onLeftClick(View v) {
                // Uses onBackPressed so the title-bar back arrow leaves edit mode the same way the
                // system Back does.
                onBackPressed();
            }
        });

        fragments = new ArrayList<>();
        fragments.add(new ForumPostedFragment());
        fragments.add(new GrassPostedFragment());
        fragments.add(new HospitalPostedFragment());
        fragments.add(new DoctorPostedFragment());
        fragments.add(new MethodPostedFragment());

        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            // The cast throws ClassCastException unless every posted-list fragment implements
            // EditablePage.
            editablePages.add((EditablePage) f);

            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14);
            // The index is stored on the view so the listener can find its page from the tapped
            // view itself.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    editablePages.get(i).toggleEditMode();
                }
            });
            // Every button is full-size in one FrameLayout, so overlapping is avoided only by
            // keeping the others hidden.
            flEditContainer.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        tabLayout.setupWithViewPager(viewPager);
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
        // Titles match the fragments by position, from the forum tab first to the method tab last.
        viewPager.setAdapter(new GeneralFragmentPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList("社区", "本草", "医馆", "名医", "药方")));

        // No page-selected event fires for the first page, so its button is set up explicitly.
        showEditButton(0);
    }

    /**
     * Each child is made visible only if it belongs to the selected page and that page reports
     * isEditable. Only the selected page's label is refreshed. For example, a selected page 0 that
     * is editable and not in edit mode shows "编辑" on button 0 and hides buttons 1 to 4.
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
        // A page missing from the list gives index -1, and then every button is hidden.
        showEditButton(editablePages.indexOf(page));
    }

    @Override
    public void onBackPressed() {
        // Picks the current page by pager index, so pager order and editablePages order must
        // agree.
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
