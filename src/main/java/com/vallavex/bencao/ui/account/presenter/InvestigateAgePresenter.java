/*
 * Survey step for the user's age: getAgeList loads the choices to show, and modifyUserInfo saves
 * the chosen one against the current user.
 */
package com.vallavex.bencao.ui.account.presenter;

import com.vallavex.bencao.bean.AgeBean;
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

public class InvestigateAgePresenter extends BasePresenter<AccountContract.InvestigateAgeView> {

    public void modifyUserInfo(String age){
        // The uid is read from UserManager at call time, and LoginPresenter and RegisterPresenter
        // fill it, so this request is meant to run after sign-in.
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("age",age)
                .buildRequestBody();
        getView().showLoading("更新中");
        addTask(RetrofitUtil.service().modifyUserInfo(requestBody),
                new Consumer<String>() {
                    @Override
                    public void accept(String strJson) {
                        getView().hideLoading();
                        StringRespond respond= StringRespond.parseFromJsonString(strJson);
                        ToastHelper.show(respond.msg);
                        // Only a successful update reaches onModifyComplete; the server message is
                        // toasted either way.
                        if(respond.isOK()){
                            getView().onModifyComplete();
                        }
                    }
                });
    }


    public void getAgeList(){
        // Runs without a loading indicator or a toast, so a reply that is not OK leaves the view
        // unchanged.
        addTask(RetrofitUtil.service()
                .getAgeList(), new Consumer<String>() {
                    @Override
                    public void accept(String strJson) {
                        StringRespond respond=StringRespond.parseFromJsonString(strJson);
                        if(respond.isOK()){
                            // The anonymous TypeToken subclass keeps the List<AgeBean> element
                            // type that erasure would otherwise drop, so Gson builds AgeBean items
                            // from the data string.
                            List<AgeBean> list=new Gson().fromJson(respond.data,new TypeToken<List<AgeBean>>(){}.getType());
                            getView().onGetAgeList(list);
                        }
                    }
                });
    }


}
