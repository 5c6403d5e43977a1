package com.vallavex.bencao.tools.umeng;

/**
 * Custom event ids sent to Umeng analytics.
 */
public final class UmengEventID {
    public static final String DEVICE_STATISTICS = "device_statistics";
    public static final String SHARE_NEWS = "share_news";

    private UmengEventID() {
    }
}
