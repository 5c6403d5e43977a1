/*
 * Sends a user's correction for one herb entry and uploads the images to go with it, through two
 * separate calls. Neither method calls the other. Each call builds its request, shows a loading
 * message, and on the response hides it and parses the wrapped reply. correct always toasts the
 * server message and notifies the view only on success. uploadImages notifies the view with the
 * returned URL list only on success and shows nothing on failure.
 */
package com.vallavex.bencao.ui.grass.presenter;

import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.tools.UserManager;
import com.vallavex.bencao.ui.grass.contract.GrassContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

public class GrassCorrectPresenter extends BasePresenter<GrassContract.GrassCorrectView> {
    /**
     * The current user id is added from UserManager. The picture list is turned into one string by
     * ArrayUtils.toString with a comma separator, with each entry mapped to itself.
     */
    public void correct(String grassId, int type, String content, List<String> pics) {
        RequestBody requestBody = JSONReqParams
                .construct()
                .put("uid", UserManager.instance().getUserId())
                .put("gid", grassId)
                .put("type", type)
                .put("content", content)
                .put("pics", ArrayUtils.toString(pics, ",", pic -> pic))
                .buildRequestBody();

        getView().showLoading("信息提交中");
        addTask(RetrofitUtil.service().correct(requestBody), result -> {
            getView().hideLoading();
            StringRespond respond = StringRespond.parseFromJsonString(result);
            // The message is toasted before the OK check, so the user sees the server's text on
            // both success and failure.
            ToastHelper.show(respond.msg);
            if (respond.isOK()) {
                getView().onCorrectPosted();
            }
        });
    }

    public void uploadImages(List<File> imagesFilesToBeUpload, int type) {
        String typeInApi;
        // The numeric type becomes the API's type word. 1 gives "herb", 2 gives "clinic", and any
        // other value, such as 0 or 3, falls through to "prescription".
        if (type == 1) {
            typeInApi = "herb";
        } else if (type == 2) {
            typeInApi = "clinic";
        } else {
            typeInApi = "prescription";
        }

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", typeInApi);

        for (File file : imagesFilesToBeUpload) {
            builder.addFormDataPart("src[]",
                    file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }

        MultipartBody multipartBody = builder.build();

        getView().showLoading("上传图片中");
        addTask(RetrofitUtil.service().uploadImages(multipartBody), result -> {
            getView().hideLoading();
            StringRespond respond = StringRespond.parseFromJsonString(result);
            // On a failed response nothing reaches the view or the user, apart from the loading
            // being hidden.
            if (respond.isOK()) {
                List<String> urls = new Gson().fromJson(respond.data,
                        new TypeToken<List<String>>() {}.getType());

                getView().onUploadImages(urls);
            }
        });
    }
}
