/*
 * Saves the gender chosen on the survey screen: the value is sent under "sex" with the current uid
 * through modifyUserInfo, with a loading message shown until the reply. The reply's msg is always
 * toasted, and onModifyComplete fires only when isOK is true.
 */
package com.vallavex.bencao.ui.account.presenter;

import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.account.contract.AccountContract;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class InvestigateGenderPresenter extends BasePresenter<AccountContract.InvestigateGenderView> {

    public void modifyUserInfo(String gender){
        // The uid is read from UserManager at call time, so it expects a user already stored by
        // login or registration.
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("sex",gender)
                .buildRequestBody();
        getView().showLoading("更新中");
        addTask(RetrofitUtil.service().modifyUserInfo(requestBody),
                new Consumer<String>() {
                    @Override
                    public void accept(String strJson) {
                        getView().hideLoading();
                        StringRespond respond= StringRespond.parseFromJsonString(strJson);
                        ToastHelper.show(respond.msg);
                        if(respond.isOK()){
                            getView().onModifyComplete();
                        }
                    }
                });
    }
}
