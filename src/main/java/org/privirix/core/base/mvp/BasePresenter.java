/*
 * Holds a view weakly and runs RxJava requests for it. addTask checks connectivity, subscribes on
 * the IO scheduler, delivers results on the main thread, and maps errors to a toast plus an
 * onTimeout or onNoNetwork callback. Each subscription joins a CompositeDisposable that detach
 * disposes unless the view opts out, after which attach creates a fresh one.
 */
package org.privirix.core.base.mvp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.privirix.core.tools.NetworkHelper;
import org.privirix.core.tools.ToastHelper;

public class BasePresenter<V extends BaseView> {
    private CompositeDisposable mCompositeDisposable;
    private V mView;
    private WeakReference<V> mWeakReference;

    public void attach(V view){
        // Only the first view is kept weakly until detach clears the reference, while mView is
        // updated on each call.
        if (mWeakReference == null) {
            mWeakReference = new WeakReference<>(view);
        }
        this.mView = view;
        if(mCompositeDisposable == null)
            mCompositeDisposable = new CompositeDisposable();
    }

    public <T> void addTask(Observable<T> observable, Consumer<T> consumer){
        // Without a connection nothing is subscribed and the view is told directly.
        if(!NetworkHelper.isNetworkConnected()){
            getView().hideLoading();
            getView().onNoNetwork();
            return;
        }
        Disposable disposable =
                observable.
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(consumer, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                getView().hideLoading();
                                throwable.printStackTrace();
                                // The checks run in order: SocketTimeoutException alone calls
                                // onTimeout, while ConnectException, UnknownHostException and any
                                // other error call onNoNetwork, and the last case appends the
                                // error text to its toast.
                                if (throwable instanceof SocketTimeoutException) {
                                    ToastHelper.show("网络超时");
                                    getView().onTimeout();
                                } else if (throwable instanceof ConnectException) {
                                    getView().onNoNetwork();
                                    ToastHelper.show("网络连接失败");
                                } else if (throwable instanceof UnknownHostException) {
                                    getView().onNoNetwork();
                                    ToastHelper.show("无法连接到主机");
                                } else {
                                    getView().onNoNetwork();
                                    ToastHelper.show("网络连接失败" + throwable.toString());
                                }
                            }
                        });
        mCompositeDisposable.add(disposable);
    }

    public void detach() {
        // getView is read before the weak reference is cleared below, and the composite is nulled
        // so the next attach builds a new one.
        if (!getView().noDisposeAfterDetach() && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        mWeakReference = null;
    }

    public V getView() {
        mView = mWeakReference.get();
        return mView;
    }
}
