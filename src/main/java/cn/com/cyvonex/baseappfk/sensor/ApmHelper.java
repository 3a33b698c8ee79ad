/*
 * Switchable entry to APM tracing. The switch follows the "apm_gray" remote config (see EMASHelper)
 * and starts off; while it is on and APMEngine is initialised, a traced event is recorded under
 * the trace id the caller got from APMEngine.buildCommonParams.
 */
package cn.com.cyvonex.baseappfk.sensor;

import com.cyvonex.apm.eventenum.EventType;

import org.json.JSONObject;

import app.apm.APMEngine;

public class ApmHelper {

    private static volatile boolean apmEnable = false;

    public static void setApmEnable(boolean enable) {
        apmEnable = enable;
    }

    public static void trackWithTraceId(String traceId, EventType type, String name, JSONObject data) {
        if (!apmEnable || !APMEngine.getInstance().isInitialized()) {
            return;
        }
        APMEngine.getInstance().trackPage(traceId, type, name, data);
    }
}
