/*
 * Activity base for MVP: init builds a non-cancelable loading dialog and a presenter from
 * createPresenter, attaching this activity as its view. showLoading and hideLoading drive the
 * dialog, and onDestroy dismisses it and detaches the presenter.
 */
package org.privirix.core.base.mvp;

import android.content.Context;

import org.privirix.core.base.BaseActivity;
import org.privirix.core.widgets.dialog.LoadingDialog;

public abstract class BaseMvpActivity<V extends BaseView,P extends  BasePresenter<V>> extends BaseActivity implements BaseView{
    private P presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void init() {
        loadingDialog = new LoadingDialog.Builder(this).build();
        loadingDialog.setCancelable(false);
        presenter = createPresenter();
        // The cast is unchecked, so the subclass must itself implement V.
        presenter.attach((V) this);
    }

    public P getPresenter(){
        return presenter;
    }

    protected abstract P createPresenter();

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        showLoading("加载中");
    }

    @Override
    public void showLoading(String msg) {
        if(loadingDialog == null) return;
        loadingDialog.setText(msg);
        // A second call while the dialog is shown only updates its text.
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if(loadingDialog == null) return;
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
        // Runs after super.onDestroy, and because noDisposeAfterDetach returns false, detach
        // disposes the presenter's pending tasks.
        presenter.detach();
    }

    @Override
    public boolean noDisposeAfterDetach() {
        return false;
    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onTimeout() {

    }
}
