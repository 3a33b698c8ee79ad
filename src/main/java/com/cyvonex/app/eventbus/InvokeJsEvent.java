/*
 * EventBus event asking the page identified by callbackName to receive a native event: the module
 * and event names and the JSON payload.
 */
package com.cyvonex.app.eventbus;

import org.json.JSONObject;

public class InvokeJsEvent {
    public final String callbackName;
    public final String moduleName;
    public final String eventName;
    public final JSONObject data;

    public InvokeJsEvent(String callbackName, String moduleName, String eventName, JSONObject data) {
        this.callbackName = callbackName;
        this.moduleName = moduleName;
        this.eventName = eventName;
        this.data = data;
    }
}
