/*
 * Builds an HttpRespond with String data from raw JSON text using org.json. A missing status or
 * code defaults to 1, so isOK is false unless one of them is 200.
 */
package com.vallavex.bencao.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class StringRespond extends HttpRespond<String> {
    public static StringRespond parseFromJsonString(String jsonString) {
        StringRespond respond = new StringRespond();
        try {
            JSONObject object = new JSONObject(jsonString);
            respond.status = object.optInt("status", 1);
            respond.msg = object.optString("msg");
            // optString gives an empty string rather than null when "data" is missing.
            respond.data = object.optString("data");

            respond.code = object.optInt("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return respond;
    }

}
