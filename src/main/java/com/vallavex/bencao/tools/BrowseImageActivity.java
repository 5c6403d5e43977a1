/*
 * Full-screen image viewer. start packs a list of image URLs and a starting index into the intent.
 * initData builds one BrowseImageFragment per URL inside a ViewPager and keeps a current/total
 * page label up to date. The save button asks the fragment on screen to store its picture. Every
 * page is kept alive offscreen, so each fragment's loaded bitmap survives paging.
 */
package com.vallavex.bencao.tools;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavex.bencao.R;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.adapter.GeneralFragmentPagerAdapter;
import org.privirix.core.base.BaseActivity;

public class BrowseImageActivity extends BaseActivity {

    /**
     * Intent keys shared by start and initData; both must use the same strings.
     */
    private static final String EXTRA_PICTURE_LIST = "picture_list";
    private static final String EXTRA_SELECT_POSITION = "select_position";


    public static void start(Context context, ArrayList<String> list, int selectIndex) {
        Intent intent = new Intent(context, BrowseImageActivity.class);
        intent.putStringArrayListExtra(EXTRA_PICTURE_LIST, list);
        intent.putExtra(EXTRA_SELECT_POSITION, selectIndex);
        context.startActivity(intent);
    }

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tvPage)
    TextView mTvPage;

    private ArrayList<String> mPictureList;
    private List<BrowseImageFragment> mImageFragments;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.browse_image_display;
    }

    @Override
    protected void init() {
        requestTranslucentStatusBar(0, false);
    }

    @Override
    protected void initView() {
        getWindow().setNavigationBarColor(0xFF000000);
    }

    @Override
    protected void initData() {

        // Expects the list that start puts in; without that extra the loop below has no list to
        // walk.
        mPictureList = getIntent().getStringArrayListExtra(EXTRA_PICTURE_LIST);
        int selectIndex = getIntent().getIntExtra(EXTRA_SELECT_POSITION, 0);

        mImageFragments = new ArrayList<>();
        for (String url : mPictureList) {
            mImageFragments.add(BrowseImageFragment.newInstance(url));
        }
        // The limit equals the page count, so no fragment is torn down while paging and each keeps
        // its bitmap for saving.
        mViewPager.setOffscreenPageLimit(mImageFragments.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The label is 1-based: item 0 of 5 shows 1/5.
                mTvPage.setText(String.format("%s/%s", mViewPager.getCurrentItem() + 1, mImageFragments.size()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mViewPager.setAdapter(new GeneralFragmentPagerAdapter(getSupportFragmentManager(), mImageFragments));
        // Runs after setAdapter so the index refers to real pages; false skips the scroll
        // animation.
        mViewPager.setCurrentItem(selectIndex, false);
        // Set here as well, since onPageSelected may not fire for the starting page.
        mTvPage.setText(String.format("%s/%s", mViewPager.getCurrentItem() + 1, mImageFragments.size()));
    }


    @OnClick(R.id.tvSavePic)
    void tvSavePic() {

        // With no pages the current-item lookup would have nothing to index, so the save is
        // skipped.
        if (mImageFragments.size() == 0) {
            return;
        }
        mImageFragments.get(mViewPager.getCurrentItem()).savePicture();
    }
}
