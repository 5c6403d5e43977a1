/*
 * Base fragment that inflates the subclass's layout, binds its ButterKnife views and then runs
 * three setup hooks in a fixed order: init, initView, initData. The binding is released in
 * onDestroyView, so bound views must not be used after it.
 */
package org.privirix.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    public BaseFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutResource(), container, false);
        // Binding happens before the hooks, so every hook can already use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // init() first: BaseMvpFragment creates its presenter there
        init();
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @LayoutRes
    protected abstract int setLayoutResource();
    protected abstract void init();
    protected abstract void initView();
    protected abstract void initData();
}
