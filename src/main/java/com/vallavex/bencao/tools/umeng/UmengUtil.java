package com.vallavex.bencao.tools.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Hands custom events to the Umeng SDK. The app holds no Umeng key and never initialises the SDK,
 * so the events are not sent anywhere.
 */
public final class UmengUtil {
    private UmengUtil() {
    }

    public static void onCustomEvent(Context context, String eventId, Map<String, Object> params) {
        MobclickAgent.onEventObject(context, eventId, params);
    }
}
