/*
 * Sends forum posts, loads a post's details and uploads images, and each one is a request queued
 * through addTask with a success callback. Every call shows a loading message on the view first.
 * The callback hides that message before parsing the response as a StringRespond. A failed result
 * is shown as a toast with the server's message, while a successful one is decoded and handed to
 * the matching ForumPostView method.
 */
package com.vallavex.bencao.ui.forum.presenter;

import com.vallavex.bencao.bean.ForumItemBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.forum.contract.ForumContract;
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
import org.privirix.core.tools.ArrayUtils;
import org.privirix.core.tools.ToastHelper;

public class ForumPostPresenter extends BasePresenter<ForumContract.ForumPostView> {
    public void forumPost(String id, String content, final List<String> pics) {
        // The body carries the current user id, the post id, the text and the image list joined by
        // commas, so pics ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg".
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", id)
                .put("content", content)
                .put("pics", ArrayUtils.toString(pics, ",", pic -> pic))
                .buildRequestBody();
        getView().showLoading("动态发布中");
        // The response carries no data that the view uses, so success only triggers onForumPosted.
        addTask(RetrofitUtil.service().forumPostOrEdit(requestBody), new Consumer<String>() {
            @Override
            public void accept(String s) {
                getView().hideLoading();
                StringRespond res = StringRespond.parseFromJsonString(s);
                if (res.isOK()) {
                    getView().onForumPosted();
                } else {
                    ToastHelper.show(res.msg);
                }
            }
        });
    }

    public void getForumDetails(String id) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("id", id)
                .buildRequestBody();
        getView().showLoading("获取中");
        addTask(RetrofitUtil.service().forumDetails(requestBody), new Consumer<String>() {
            @Override
            public void accept(String s) {
                getView().hideLoading();
                StringRespond res = StringRespond.parseFromJsonString(s);
                if (res.isOK()) {
                    Gson gson = new Gson();
                    // The response's data field holds a JSON object that is decoded directly into
                    // ForumItemBean.
                    ForumItemBean item = gson.fromJson(res.data, ForumItemBean.class);
                    getView().onGetForumDetails(item);
                } else {
                    ToastHelper.show(res.msg);
                }
            }
        });
    }

    public void uploadImages(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", "community");
        for (File file : files) {
            builder.addFormDataPart("src[]", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        MultipartBody requestBody = builder.build();
        getView().showLoading("上传图片中");
        addTask(RetrofitUtil.service().uploadImages(requestBody), new Consumer<String>() {
            @Override
            public void accept(String s) {
                getView().hideLoading();
                StringRespond res = StringRespond.parseFromJsonString(s);
                if (res.isOK()) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic List<String> type at runtime so Gson yields
                    // strings, which the data field holds as a JSON array of image addresses.
                    List<String> imageUrls = gson.fromJson(res.data, new TypeToken<List<String>>() {
                    }.getType());
                    getView().onUploadImages(imageUrls);
                } else {
                    ToastHelper.show(res.msg);
                }
            }
        });
    }
}
