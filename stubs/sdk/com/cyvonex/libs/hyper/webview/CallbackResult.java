/*
 * Stand-in for the hybrid-web library's CallbackResult, which no registry serves: a status code and
 * a JSON body answered to a page through a JSCallback, sent like a HyperResponse.
 */
package com.cyvonex.libs.hyper.webview;

import org.json.JSONObject;

public class CallbackResult extends HyperResponse {

    public CallbackResult(int code, JSONObject data) {
        super(code, data);
    }
}
