/*
 * Drives the screen for creating or editing a hospital entry. Images go up as a multipart form and
 * come back as a list of URL strings, which matches what hospitalPostAndEdit takes as thumb and
 * urls. getCityList fetches provinces and getHospitalDetails loads an existing entry. Each call
 * hands its request and a response callback to addTask, parses the reply with StringRespond, and
 * passes results to the view only when the reply is OK.
 */
package com.vallavex.bencao.ui.hospital.presenter;

import com.vallavex.bencao.bean.HospitalDetailsBean;
import com.vallavex.bencao.bean.StringRespond;
import com.vallavex.bencao.bean.area.Province;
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

public class HospitalPostPresenter extends BasePresenter<HospitalContract.HospitalPostView> {

    public void uploadImages(List<File> files, boolean isThumbnail) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "clinic");
        for (File file : files) {
            multipartBuilder.addFormDataPart("src[]", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        MultipartBody multipartBody = multipartBuilder.build();
        getView().showLoading("上传图片中");
        addTask(RetrofitUtil.service().uploadImages(multipartBody), new Consumer<String>() {
            @Override
            public void accept(String json) {
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(json);
                if (respond.isOK()) {
                    // The data field is read as a JSON array of strings. A non-OK reply only hides
                    // the loading and shows no message.
                    List<String> urls = new Gson().fromJson(respond.data, new TypeToken<List<String>>() {
                    }.getType());
                    getView().onUploadImages(urls, isThumbnail);
                }
            }
        });
    }

    /**
     * The same request serves posting and editing, with id sent exactly as given; thumb goes out
     * as pic and urls as pics.
     */
    public void hospitalPostAndEdit(String id, String name, String area, String address, String phone,
                                    String longitude, String latitude, String content, String thumb, List<String> urls) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", id)
                .put("name", name)
                .put("area", area)
                .put("address", address)
                .put("phone", phone)
                .put("longitude", longitude)
                .put("latitude", latitude)
                .put("content", content)
                .put("pic", thumb)
                .put("pics", ArrayUtils.toString(urls, ",", item -> item))
                .buildRequestBody();
        getView().showLoading();
        addTask(RetrofitUtil.service().hospitalPostAndEdit(requestBody), new Consumer<String>() {
            @Override
            public void accept(String json) {
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(json);
                if (respond.isOK()) {
                    getView().onHospitalPostAndEdit();
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

    /**
     * Needs no request parameters. The reply is read as a list of Province objects, and a non-OK
     * reply is silent apart from hiding the loading.
     */
    public void getCityList() {
        getView().showLoading();
        addTask(RetrofitUtil.service().getCityList(), new Consumer<String>() {
            @Override
            public void accept(String json) {
                getView().hideLoading();
                StringRespond respond = StringRespond.parseFromJsonString(json);
                if (respond.isOK()) {
                    List<Province> provinces = new Gson().fromJson(respond.data, new TypeToken<List<Province>>() {
                    }.getType());
                    getView().onGetCityList(provinces);
                }
            }
        });
    }

    /**
     * Unlike the other calls here, this one shows no loading indicator, and a non-OK reply appears
     * as a toast.
     */
    public void getHospitalDetails(String hospitalId) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("uid", UserManager.instance().getUserId())
                .put("id", hospitalId)
                .buildRequestBody();
        addTask(RetrofitUtil.service().getHospitalDetails(requestBody), new Consumer<String>() {
            @Override
            public void accept(String json) {
                StringRespond respond = StringRespond.parseFromJsonString(json);
                if (respond.isOK()) {
                    HospitalDetailsBean bean = new Gson().fromJson(respond.data, HospitalDetailsBean.class);
                    getView().onGetHospitalDetails(bean);
                } else {
                    ToastHelper.show(respond.msg);
                }
            }
        });
    }

}
