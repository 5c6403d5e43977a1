/*
 * Backs the profile screen: fetching user info, saving edits, loading age choices and uploading
 * images. getUserInfo also writes the fresh profile JSON into UserManager, so later reads of the
 * stored login data see the update. Each call parses its response into StringRespond and calls the
 * view method only when isOK() holds. modifyUserInfo additionally toasts the server message on
 * every response. The edit, age and upload paths show a loading indicator and hide it first in
 * their consumer.
 */
package com.vallavex.bencao.ui.user.presenter;

import com.vallavex.bencao.bean.AgeBean;
import com.vallavex.bencao.bean.LoginUserBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.user.contract.UserContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.privirix.core.base.mvp.BasePresenter;
import org.privirix.core.network.RetrofitUtil;
import org.privirix.core.network.utils.JSONReqParams;
import org.privirix.core.tools.ToastHelper;

public class UserInfoPresenter extends BasePresenter<UserContract.UserInfoView> {

    /**
     * Shows no loading indicator, unlike the other requests in this class.
     */
    public void getUserInfo() {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .buildRequestBody();
        addTask(RetrofitUtil.service().getUserInfo(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    LoginUserBean user = new Gson().fromJson(respond.data, LoginUserBean.class);
                    // The raw data string is stored under the uid read from the response, not a
                    // re-serialised bean, so fields LoginUserBean does not map are kept.
                    UserManager.instance().updateLoginJSON(user.getUid(), respond.data);
                    getView().onGetUserInfo(user);
                }
            }
        });
    }

    /**
     * Sends avatar, nickname, sex, age and the like list in one body along with the current uid.
     */
    public void modifyUserInfo(String avatar, String nickname, String sex, String age, List<String> like) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("avatar", avatar)
                .put("nickname", nickname)
                .put("sex", sex)
                .put("age", age)
                .put("like", like)
                .buildRequestBody();
        getView().showLoading("更新中");
        addTask(RetrofitUtil.service().modifyUserInfo(body), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(s);
                // The server message is toasted before the status check, so the user sees it on
                // both success and failure.
                ToastHelper.show(respond.msg);
                if (respond.isOK()) {
                    getView().onModifyComplete();
                }
            }
        });
    }

    /**
     * The age list request takes no body.
     */
    public void getAgeList() {
        getView().showLoading();
        addTask(RetrofitUtil.service().getAgeList(), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    List<AgeBean> list = new Gson().fromJson(respond.data, new TypeToken<List<AgeBean>>(){}.getType());
                    getView().onGetAgeList(list);
                }
            }
        });
    }

    public void uploadImages(List<File> files) {
        // FORM sets the multipart type to form-data, so each part goes out as a named form field.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A fixed type field with the value "user" accompanies the files.
        builder.addFormDataPart("type","user");
        // Each file becomes its own part under the same src[] name; an empty list sends only the
        // type field.
        for (File f : files) {
            builder.addFormDataPart("src[]", f.getName(), RequestBody.create(MediaType.parse("image/*"), f));
        }
        MultipartBody requestBody = builder.build();
        getView().showLoading();
        addTask(RetrofitUtil.service().uploadImages(requestBody), new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(s);
                if (respond.isOK()) {
                    // data is decoded as a list of strings and passed unchanged to onUploadImages.
                    List<String> urls = new Gson().fromJson(respond.data, new TypeToken<List<String>>(){}.getType());
                    getView().onUploadImages(urls);
                }
            }
        });
    }

}
