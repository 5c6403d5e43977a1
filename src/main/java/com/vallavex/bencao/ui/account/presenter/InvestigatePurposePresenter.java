/*
 * Survey step for the user's interests: getPurposeList fetches the options and modifyUserInfo
 * saves the ids the user picks. Both go through addTask and parse the reply into a StringRespond.
 * Only the save shows a loading message and toasts the server message.
 */
package com.vallavex.bencao.ui.account.presenter;

import com.vallavex.bencao.bean.PurposeBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.account.contract.AccountContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class InvestigatePurposePresenter extends BasePresenter<AccountContract.InvestigatePurposeView> {


    public void getPurposeList(){
        // Silent load: on a reply that is not OK, no callback runs and nothing is shown.
        addTask(RetrofitUtil.service()
                .getPurposeList(), new Consumer<String>() {
                    @Override
                    public void accept(String strJson) {
                        StringRespond respond=StringRespond.parseFromJsonString(strJson);
                        if(respond.isOK()){
                            // TypeToken keeps the generic element type, so Gson yields PurposeBean
                            // items rather than untyped maps.
                            List<PurposeBean> list=new Gson().fromJson(respond.data,new TypeToken<List<PurposeBean>>(){}.getType());
                            getView().onGetPurposeList(list);
                        }
                    }
                });
    }


    public void modifyUserInfo(List<String> typeIds){
        // The selected ids go under "like" together with the current uid. This is the same
        // modifyUserInfo endpoint that the age and gender steps call with other keys.
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("like",typeIds)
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
