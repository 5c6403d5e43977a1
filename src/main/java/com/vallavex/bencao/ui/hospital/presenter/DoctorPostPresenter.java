/*
 * Backs the doctor create and edit screen with four server calls: image upload, doctor save,
 * hospital list and doctor details. Each call shows a loading indicator, queues its request
 * through addTask, hides the indicator as the first step of the reply handler, and parses the
 * reply into StringRespond. On an OK reply the payload goes to the matching DoctorPostView
 * callback. The save and details calls show the server's msg as a toast otherwise, while the
 * upload and hospital-list calls show nothing on a non-OK reply.
 */
package com.vallavex.bencao.ui.hospital.presenter;

import com.vallavex.bencao.bean.DoctorDetailsBean;
import com.vallavex.bencao.bean.HospitalItemBean;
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
import org.privirix.core.tools.ToastHelper;

public class DoctorPostPresenter extends BasePresenter<HospitalContract.DoctorPostView> {

    /**
     * Sends every file in one multipart request. An empty list still sends a form that carries
     * only the type field.
     */
    public void uploadImages(List<File> files) {

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "doctor");

        for (File file : files) {
            // Each file becomes an image part under the shared array field name "src[]" and keeps
            // its own file name.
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
                            // The reply's data is decoded as a list of strings and passed to the
                            // view unchanged.
                            List<String> images = new Gson().fromJson(respond.data, new TypeToken<List<String>>() {
                            }.getType());
                            getView().onUploadImages(images);
                        }
                    }
                });
    }


    /**
     * One request serves both create and edit, with id passed through as given. hid links the
     * doctor to a hospital, and pic is a single string, unlike the list that uploadImages returns.
     */
    public void doctorPostAndEdit(String id, String hospitalId, String name, String intro, String speciality, String pic) {

        // Every value is sent as given; this method does no checks and no trimming.
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", id)
                .put("hid", hospitalId)
                .put("name", name)
                .put("intro", intro)
                .put("speciality", speciality)
                .put("pic", pic)
                .buildRequestBody();


        getView().showLoading();
        addTask(RetrofitUtil.service().doctorPostAndEdit(requestBody),
                new Consumer<String>() {
                    @Override
                    public void accept(String respondJson) throws Exception {

                        // Hidden before parsing, so the indicator clears on failure as well as on
                        // success.
                        getView().hideLoading();

                        StringRespond respond = StringRespond.parseFromJsonString(respondJson);

                        if (respond.isOK()) {
                            getView().onDoctorPostAndEdit();
                        } else {
                            ToastHelper.show(respond.msg);
                        }
                    }
                });

    }

    public void getHospitalDataList() {

        getView().showLoading();
        addTask(RetrofitUtil.service().getHospitalDataList(),
                new Consumer<String>() {
                    @Override
                    public void accept(String respondJson) throws Exception {

                        getView().hideLoading();

                        StringRespond respond = StringRespond.parseFromJsonString(respondJson);

                        if (respond.isOK()) {
                            // Decoded with a TypeToken, so Gson builds HospitalItemBean elements
                            // rather than generic maps.
                            List<HospitalItemBean> data = new Gson().fromJson(respond.data, new TypeToken<List<HospitalItemBean>>() {
                            }.getType());

                            getView().onGetHospitalDataList(data);
                        }
                    }
                });
    }


    /**
     * Sends the same request and handles it the same way as
     * DoctorDetailsPresenter.getDoctorDetails, but shows a loading indicator around it.
     */
    public void getDoctorDetails(String id) {
        RequestBody body = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", id)
                .buildRequestBody();

        getView().showLoading();

        addTask(RetrofitUtil.service().getDoctorDetails(body),
                new Consumer<String>() {
                    @Override
                    public void accept(String respondJson) throws Exception {

                        getView().hideLoading();

                        StringRespond respond = StringRespond.parseFromJsonString(respondJson);

                        if (respond.isOK()) {
                            DoctorDetailsBean data = new Gson().fromJson(respond.data, DoctorDetailsBean.class);
                            getView().onGetDoctorDetails(data);
                        } else {
                            ToastHelper.show(respond.msg);
                        }
                    }
                });


    }
}
