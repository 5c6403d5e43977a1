/*
 * Collects event attributes in a HashMap; put returns the same builder for chaining, a repeated
 * key overwrites, and build returns the live map, not a copy.
 */
package com.vallavex.bencao.tools.umeng;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the attribute map of one Umeng event.
 */
public class UmengEventParams {
    private final Map<String, Object> params = new HashMap<>();

    public static UmengEventParams newParams() {
        return new UmengEventParams();
    }

    public UmengEventParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return params;
    }
}
