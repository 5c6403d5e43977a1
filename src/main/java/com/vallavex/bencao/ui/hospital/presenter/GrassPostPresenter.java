/*
 * Backs the create and edit screen for grass entries with four calls: image upload, save, category
 * list and details. Each call sends its request through addTask and parses the reply into
 * StringRespond before handing an OK payload to the matching GrassPostView callback. The upload,
 * save and category calls show and hide a loading indicator; the details call does not. On a
 * non-OK reply the save, category and details calls show the server's msg as a toast, while the
 * upload shows nothing.
 */
package com.vallavex.bencao.ui.hospital.presenter;

import com.vallavex.bencao.bean.GrassCategoryBean;
import com.vallavex.bencao.bean.GrassDetailsBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.hospital.contract.HospitalContract;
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

public class GrassPostPresenter extends BasePresenter<HospitalContract.GrassPostView> {

    /**
     * isThumbnail is not sent to the server. The reply handler captures it and hands it back with
     * the image list, so the view can tell which upload finished.
     */
    public void uploadImages(List<File> files, boolean isThumbnail) {


        // Builds the same form as DoctorPostPresenter.uploadImages, with the same type value and
        // the same "src[]" parts.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "doctor");

        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("src[]", file.getName(), requestBody);
        }


        MultipartBody multipartBody = builder.build();

        getView().showLoading("上传图片中");
        addTask(RetrofitUtil.service().uploadImages(multipartBody),
                new Consumer<String>() {
                    @Override
                    public void accept(String respondJson) throws Exception {
                        getView().hideLoading();
                        StringRespond respond = StringRespond.parseFromJsonString(respondJson);
                        if (respond.isOK()) {
                            List<String> images = new Gson().fromJson(respond.data, new TypeToken<List<String>>() {
                            }.getType());
                            getView().onUploadImages(images,isThumbnail);
                        }
                    }
                });
    }

    /**
     * Serves both create and edit, with id passed through as given. pic is one string, while pics
     * is a list that gets flattened before sending.
     */
    public void grassPostAndEdit(String id, String categoryId, String name, String content, String pic, List<String> pics) {

        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", id)
                .put("cid", categoryId)
                .put("name", name)
                .put("content", content)
                .put("pic", pic)
                .put("pics", ArrayUtils.toString(pics, ",", item -> item))
                .buildRequestBody();


        getView().showLoading();
        addTask(RetrofitUtil.service().grassPostAndEdit(requestBody),
                new Consumer<String>() {
                    @Override
                    public void accept(String respondJson) throws Exception {

                        // Hidden before parsing, so the indicator clears on success and on
                        // failure.
                        getView().hideLoading();

                        StringRespond respond = StringRespond.parseFromJsonString(respondJson);

                        if (respond.isOK()) {
                            getView().onGrassPostAndEdit();
                        } else {
                            ToastHelper.show(respond.msg);
                        }
                    }
                });


    }

    /**
     * Takes no request body. The categories are decoded as GrassCategoryBean elements through a
     * TypeToken.
     */
    public void getGrassCategories() {

        getView().showLoading();

        addTask(RetrofitUtil.service().getGrassCategories(),
                new Consumer<String>() {
                    @Override
                    public void accept(String respondJson) throws Exception {

                        getView().hideLoading();

                        StringRespond respond = StringRespond.parseFromJsonString(respondJson);

                        if (respond.isOK()) {
                            List<GrassCategoryBean> data = new Gson().fromJson(respond.data, new TypeToken<List<GrassCategoryBean>>() {
                            }.getType());

                            getView().onGetGrassCategories(data);
                        } else {
                            ToastHelper.show(respond.msg);
                        }


                    }
                });
    }


    /**
     * Unlike the other three calls, this one shows no loading indicator. uid is the current user
     * and id is the entry to load.
     */
    public void getGrassDetails(String id) {

        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", id)
                .buildRequestBody();

        addTask(RetrofitUtil.service().getGrassDetails(requestBody),
                new Consumer<String>() {
                    @Override
                    public void accept(String jsonString) throws Exception {

                        StringRespond respond = StringRespond.parseFromJsonString(jsonString);

                        if (respond.isOK()) {
                            // The payload in respond.data is parsed a second time into
                            // GrassDetailsBean before it reaches the view.
                            GrassDetailsBean data = new Gson().fromJson(respond.data, GrassDetailsBean.class);
                            getView().onGetGrassDetails(data);
                        } else {
                            ToastHelper.show(respond.msg);
                        }
                    }
                });
    }
}
