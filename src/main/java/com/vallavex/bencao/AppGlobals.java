package com.vallavex.bencao;

import com.vallavex.bencao.bean.AdListBean;

import java.util.ArrayList;
import java.util.List;

public class AppGlobals {
    public static List<AdListBean.DataBean> adList = new ArrayList<>();

    /**
     * The reward-video code id of the ad for action adId when that ad is switched on, else "".
     */
    public static String isOpen(int adId) {
        for (AdListBean.DataBean bean : adList) {
            if (bean.getAd_id() == adId && bean.getIs_open() == 1 && bean.getCode_id() != null) {
                return bean.getCode_id();
            }
        }
        return "";
    }
}
