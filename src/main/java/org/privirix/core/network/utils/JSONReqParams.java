package org.privirix.core.network.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds one JSON object for a POST body. Null values are left out; lists become JSON arrays.
 */
public class JSONReqParams {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final JSONObject params = new JSONObject();

    public static JSONReqParams construct() {
        return new JSONReqParams();
    }

    public JSONReqParams put(String key, Object value) {
        if (key == null || value == null) {
            return this;
        }
        try {
            if (value instanceof Collection) {
                params.put(key, new JSONArray((Collection<?>) value));
            } else {
                params.put(key, value);
            }
        } catch (JSONException e) {
            // only non-finite numbers get here
            params.remove(key);
        }
        return this;
    }

    public RequestBody buildRequestBody() {
        return RequestBody.create(params.toString(), JSON);
    }
}
