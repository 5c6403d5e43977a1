/*
 * Defers loading until the view exists and the user visible hint is true. Either of these can
 * happen first, so both onViewCreated and setUserVisibleHint attempt the load, and a flag limits
 * it to one call per instance.
 */
package org.privirix.core.base;

import android.os.Bundle;
import android.view.View;

/**
 * Loads data once, when the fragment's view exists and it is visible to the user.
 */
public abstract class LazyLoadFragment extends BaseFragment {
    private boolean isDataLoaded = false;

    public LazyLoadFragment() {
        super();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getLazyData();
    }

    private void getLazyData(){
        if (getUserVisibleHint() && getView() != null && !isDataLoaded){
            lazyLoadData();
            isDataLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getLazyData();
        // Called on every hint change, after any first load has run.
        onVisibilityChanged(isVisibleToUser);
    }

    protected void lazyLoadData(){};

    protected void onVisibilityChanged(boolean visible){};
}
