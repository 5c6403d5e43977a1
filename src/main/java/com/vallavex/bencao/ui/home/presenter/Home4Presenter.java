package com.vallavex.bencao.ui.home.presenter;

import com.vallavex.bencao.bean.HospitalHomeDataBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.ui.home.contract.HomeContract;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;

/**
 * Requests the hospital tab's home data and, on a successful reply, decodes it into
 * HospitalHomeDataBean for the view; a rejected reply produces no toast and no callback.
 */
public class Home4Presenter extends BasePresenter<HomeContract.Home4View> {
    public void getHospitalHomeData() {
        addTask(RetrofitUtil.service().getHospitalHomeData(), new Consumer<String>() {
            @Override
            public void accept(String s) {
                // hideLoading runs on every reply. This presenter never calls showLoading, so
                // showing a loader is left to the caller.
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    HospitalHomeDataBean bean = new Gson().fromJson(respond.data, HospitalHomeDataBean.class);
                    getView().onGetHospitalHomeData(bean);
                }
            }
        });
    }
}
