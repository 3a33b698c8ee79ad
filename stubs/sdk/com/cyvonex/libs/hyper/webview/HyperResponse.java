/*
 * Stand-in for the hybrid-web library's HyperResponse, which no registry serves: what a JS module
 * hands its JSCallback, a status code, a message and a JSON body. HyperWebView sends it to the page
 * as {"code":..,"message":..,"data":{..}}.
 */
package com.cyvonex.libs.hyper.webview;

import org.json.JSONException;
import org.json.JSONObject;

public class HyperResponse {

    private final int code;
    private final String message;
    private final JSONObject data;

    public HyperResponse(int code, JSONObject data) {
        this(code, "", data);
    }

    public HyperResponse(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
            json.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
