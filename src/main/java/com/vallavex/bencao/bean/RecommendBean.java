/*
 * Maps the share page's data: the user's referral code and the address of its QR-code picture.
 */
package com.vallavex.bencao.bean;

/**
 * describe: 我要推荐-推荐码与二维码
 */
public class RecommendBean {

    /**
     * recommend : AB12CD
     * qrcode : 二维码图片地址
     */
    private String recommend;
    private String qrcode;

    public String getRecommend() {
        return recommend;
    }

    public String getQrcode() {
        return qrcode;
    }
}
