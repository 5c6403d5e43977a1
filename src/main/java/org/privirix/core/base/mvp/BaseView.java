package org.privirix.core.base.mvp;

import android.content.Context;

public interface BaseView {
    Context getContext();

    void showLoading();

    void showLoading(String msg);

    void hideLoading();

    /**
     * true keeps the presenter's requests running after detach
     */
    boolean noDisposeAfterDetach();

    void onNoNetwork();

    void onTimeout();
}
