/*
 * Base for app screens: onCreate registers the activity with ActivityStackManager through a weak
 * reference, optionally wraps the layout in a SwipeBackLayout, binds views with ButterKnife and
 * makes the status bar transparent. It then calls the subclass hooks onActivityCreate, init,
 * initView and initData in that order, and onDestroy removes the same reference.
 */
package org.privirix.core.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import java.lang.ref.WeakReference;

import org.privirix.core.base.utils.ActivityStackManager;
import org.privirix.core.tools.StatusBarHelper;
import org.privirix.core.widgets.SwipeBackLayout;

public abstract class BaseActivity extends AppCompatActivity{
    /**
     * Stored so onDestroy removes the same object that onCreate added.
     */
    private WeakReference<BaseActivity> mWeakReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeakReference = new WeakReference<>(this);
        ActivityStackManager.add(mWeakReference);
        if(supportSwipeBack()){
            // wrap the content layout so it can be closed by swiping
            SwipeBackLayout rootView = new SwipeBackLayout(this);
            setContentView(rootView);
            // The wrapper is set as content first, and inflating with it as parent but
            // attachToRoot false resolves the layout's params before addView attaches it.
            rootView.addView(LayoutInflater.from(this).inflate(setContentLayoutRes(), rootView,false));
        }else{
            setContentView(setContentLayoutRes());
        }
        // Needs setContentView done first, because binding finds views in the content.
        ButterKnife.bind(BaseActivity.this);
        requestTranslucentStatusBar(Color.TRANSPARENT,true);
        onActivityCreate(savedInstanceState);
        init();
        initView();
        initData();
    }

    protected void onActivityCreate(Bundle savedInstanceState){

    };

    protected void requestTranslucentStatusBar(@ColorInt int color,boolean isTranslucentStatusBar){
        StatusBarHelper.setStatusBarStyle(this,color,isTranslucentStatusBar);
    }

    /**
     * Public with a View parameter so a layout's click attribute can call it.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.remove(mWeakReference);
    }

    protected boolean supportSwipeBack(){
        return true;
    };
    @LayoutRes
    protected abstract int setContentLayoutRes();
    protected abstract void init();
    protected abstract void initView();
    protected abstract void initData();
}
