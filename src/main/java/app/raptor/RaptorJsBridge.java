/*
 * Relays a web page's classroom commands to the SDK and SDK events back to the page. The page
 * calls callNative with a method name and a string payload. Most names pass the payload straight
 * to the matching SDK call, while a few parse it as JSON and read int, boolean or string fields
 * with defaults. Replies and events return as JSON strings through the page callback, each tagged
 * with a method key naming the page-side handler. createEngine makes one relay and registers it
 * for six event kinds; destroyEngine drops it so the next createEngine registers a fresh one.
 * Unknown names do nothing.
 */
package app.raptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvonex.raptor.IRaptor;
import com.cyvonex.raptor.interfaces.AppCmdCallback;
import com.cyvonex.raptor.interfaces.CameraCtrlResponseCallback;
import com.cyvonex.raptor.interfaces.ClassroomStateCallback;
import com.cyvonex.raptor.interfaces.LogCallback;
import com.cyvonex.raptor.interfaces.MicCtrlResponseCallback;
import com.cyvonex.raptor.interfaces.SignalCallback;
import com.cyvonex.raptor.interfaces.SpeakerCtrlResponseCallback;
import com.cyvonex.raptor.web.RaptorJsCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import common.LogUtils;

public class RaptorJsBridge {
    /**
     * js回调
     */
    public RaptorJsCallBack jsCallBack;

    /**
     * Relay for SDK events; it is null until the first createEngine and again after destroyEngine,
     * which is how createEngine decides whether to register one.
     */
    public CallbackRelay classroomCallback;

    /**
     * JS
     *
     * @param jsCallBack JS 回调
     */
    public RaptorJsBridge(@NonNull RaptorJsCallBack jsCallBack) {
        this.jsCallBack = jsCallBack;
    }

    /**
     * Method names the page sends as type; callNative compares them exactly, so any case or
     * spelling difference falls through and is ignored.
     */
    public static final String initClassroom = "initClassroom";
    public static final String enterClassroom = "enterClassroom";
    public static final String startClassroom = "startClassroom";
    public static final String exitClassroom = "exitClassroom";
    public static final String createEngine = "createEngine";
    public static final String destroyEngine = "destroyEngine";
    public static final String getVersion = "getVersion";
    public static final String setHostAddress = "setHostAddress";
    public static final String setSdkMode = "setSdkMode";
    public static final String setQOEMode = "setQOEMode";
    public static final String setAccessToken = "setAccessToken";
    public static final String setSpeakerMediaMode = "setSpeakerMediaMode";
    public static final String setProxy = "setProxy";
    public static final String roomCtrl = "roomCtrl";
    public static final String micCtrl = "micCtrl";
    public static final String speakerCtrl = "speakerCtrl";
    public static final String cameraCtrl = "cameraCtrl";
    public static final String registerReceiveFromNative = "registerReceiveFromNative";
    public static final String sendSignalMsg = "sendSignalMsg";
    public static final String externalCtrl = "externalCtrl";


    /**
     * JS 调用 Native 方法的分发
     */

    public void callNative(String type, String content) {
        LogUtils.log("RaptorJsBridge", "ray1 js type = " + type + " ; content = " + content);
        // An empty or null type throws a NullPointerException to the caller, because only
        // JSONException is caught below.
        if (TextUtils.isEmpty(type)) {
            throw new NullPointerException("js call native method param : method name is " + type);
        }
        IRaptor raptorInstance = com.cyvonex.raptor.RaptorManager.getRaptor();
        try {
            if (type.equals(createEngine)) {
                // The payload must be a JSON object; if parsing fails, no engine is created, no
                // success is sent and the error is only printed. Missing or non-numeric apptype
                // and roomtype become 0, so {"apptype":2} creates with 2 and 0.
                JSONObject jsProperty = new JSONObject(content);
                int apptype = getIntParam(jsProperty, "apptype");
                int roomtype = getIntParam(jsProperty, "roomtype");
                raptorInstance.createEngine(apptype, roomtype);
                // Success is reported right after createEngine returns and before the relay is
                // registered.
                if (jsCallBack != null) {
                    JSONObject jsobj = new JSONObject();
                    try {
                        jsobj.put(CallbackRelay.METHOD_KEY, "createEngineCallback");
                        jsobj.put("data", "success");
                        jsCallBack.callBack(jsobj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Registering only when no relay exists keeps repeated createEngine calls from
                // adding duplicate listeners; the relay captures the bridge's jsCallBack as it is
                // at that moment.
                if (classroomCallback == null) {
                    classroomCallback = new CallbackRelay(jsCallBack);
                    raptorInstance.registerClassroomStateCallback(classroomCallback);
                    raptorInstance.registerAppCmdCallback(classroomCallback);
                    raptorInstance.registerCameraCtrlResponseCallback(classroomCallback);
                    raptorInstance.registerMicCtrlResponseCallback(classroomCallback);
                    raptorInstance.registerSpeakerCtrlResponseCallback(classroomCallback);
                    raptorInstance.registerSignalCallback(classroomCallback);
                }
            } else if (type.equals(setHostAddress)) {
                // Host, init, start and enter pass the raw content string through without parsing.
                raptorInstance.setHostAddress(content);
            } else if (type.equals(initClassroom)) {
                raptorInstance.initClassroom(content);
            } else if (type.equals(startClassroom)) {
                raptorInstance.startClassroom(content);
            } else if (type.equals(enterClassroom)) {
                raptorInstance.enterClassroom(content);
            } else if (type.equals(getVersion)) {
                // The version goes back through the page callback as getVersionCallback rather
                // than as a return value.
                String data = raptorInstance.getVersion();
                JSONObject jsobj = new JSONObject();
                try {
                    jsobj.put(CallbackRelay.METHOD_KEY, "getVersionCallback");
                    jsobj.put("data", data);
                    jsCallBack.callBack(jsobj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (type.equals(setSdkMode)) {
                JSONObject jsProperty = new JSONObject(content);
                int mode = getIntParam(jsProperty, "mode");
                raptorInstance.setSdkMode(mode);
            } else if (type.equals(setQOEMode)) {
                JSONObject jsProperty = new JSONObject(content);
                // enable is read as an int, so 1 turns it on and 0 or a missing key turns it off.
                boolean isDevMode = getBooleanParam(jsProperty, "enable");
                raptorInstance.setQOEMode(isDevMode);
            } else if (type.equals(setAccessToken)) {
                String token = content;
                raptorInstance.setAccessToken(token);
            } else if (type.equals(setSpeakerMediaMode)) {
                JSONObject jsProperty = new JSONObject(content);
                boolean isOpen = getBooleanParam(jsProperty, "enable");
                raptorInstance.setSpeakerMediaMode(isOpen);
            } else if (type.equals(setProxy)) {
                JSONObject jsProperty = new JSONObject(content);
                // All three proxy values come from one JSON object: a missing flag reads as false,
                // ip as an empty string and port as 0.
                boolean flag = getBooleanParam(jsProperty, "flag");
                String ip = getStringParam(jsProperty, "ip");
                int prot = getIntParam(jsProperty, "port");
                raptorInstance.setPROXY(flag, ip, prot);
            } else if (type.equals(exitClassroom)) {
                raptorInstance.exitClassroom();
            } else if (type.equals(destroyEngine)) {
                // Dropping the relay before destroying lets the next createEngine build and
                // register a fresh one; the old relay is not unregistered here.
                classroomCallback = null;
                raptorInstance.destroyEngine();
            } else if (type.equals(roomCtrl)) {
                // Control, signal and external commands also pass the raw content through.
                raptorInstance.roomCtrl(content);
            } else if (type.equals(cameraCtrl)) {
                raptorInstance.cameraCtrl(content);
            } else if (type.equals(micCtrl)) {
                raptorInstance.micCtrl(content);
            } else if (type.equals(speakerCtrl)) {
                raptorInstance.speakerCtrl(content);
            } else if (type.equals(externalCtrl)) {
                raptorInstance.externalCtrl(content);
            } else if (type.equals(sendSignalMsg)) {
                raptorInstance.sendSignalMsg(content);
            } else if (type.equals(registerReceiveFromNative)) {
                // 不做处理
            }

        } catch (JSONException e) {
            // Malformed JSON from the page is printed and otherwise ignored; the page gets no
            // error callback.
            e.printStackTrace();
        }
    }

    /**
     * Non-zero means true. A JSON boolean is not a number, so optInt falls back to 0 and true
     * reads as false; the page has to send 1.
     */
    public boolean getBooleanParam(JSONObject jsonObject, String key) {
        if (jsonObject == null) return false;
        int isOpen = jsonObject.optInt(key, 0);
        return isOpen != 0;
    }

    public final int getIntParam(JSONObject jsonObject, String key) {
        // A null object, a missing key or a non-numeric value all give 0, which callers can't tell
        // apart from a real 0.
        if (jsonObject == null) return 0;
        return jsonObject.optInt(key, 0);
    }

    public final String getStringParam(JSONObject jsonObject, String key) {
        // A null object or missing key gives an empty string; optString returns other value types
        // in their string form.
        if (jsonObject == null) return "";
        return jsonObject.optString(key, "");
    }

    /**
     * Turns each SDK event into one JSON string for the page: method names the page-side callback,
     * data carries the message, and the three-argument events add cmd and an error code. As a
     * non-static inner class, each relay also keeps its bridge reachable.
     */
    public class CallbackRelay implements ClassroomStateCallback, CameraCtrlResponseCallback,
            MicCtrlResponseCallback, SpeakerCtrlResponseCallback, AppCmdCallback, SignalCallback, LogCallback {

        public static final String METHOD_KEY = "method";

        /**
         * Copied at construction, so a new jsCallBack assigned on the bridge later doesn't reach
         * an existing relay.
         */
        public RaptorJsCallBack jsCallBack;

        public CallbackRelay(RaptorJsCallBack jsCallBack) {
            this.jsCallBack = jsCallBack;
        }

        @Override
        public void onAppData(String label, int code, String msg) {

            // Every handler drops the event when there is no page callback.
            if (jsCallBack == null) return;

            JSONObject jsobj = new JSONObject();
            try {
                // For example, label start, code 0 and msg ok produce method appCmdCallback with
                // cmd start, data ok and error 0.
                jsobj.put(METHOD_KEY, "appCmdCallback");
                jsobj.put("cmd", label);
                jsobj.put("data", msg);
                jsobj.put("error", code);
                jsCallBack.callBack(jsobj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCameraCtrlResponse(String msg) {
            if (jsCallBack == null) return;

            JSONObject jsobj = new JSONObject();
            try {
                // Camera, classroom, mic and speaker events carry only method and data.
                jsobj.put(METHOD_KEY, "cameraCtrlResponseCallback");
                jsobj.put("data", msg);
                jsCallBack.callBack(jsobj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClassroomState(String msg) {
            if (jsCallBack == null) return;

            JSONObject jsobj = new JSONObject();
            try {
                jsobj.put(METHOD_KEY, "classroomStateCallback");
                jsobj.put("data", msg);
                jsCallBack.callBack(jsobj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMicCtrlResponse(String msg) {
            if (jsCallBack == null) return;

            JSONObject jsobj = new JSONObject();
            try {
                jsobj.put(METHOD_KEY, "micCtrlResponseCallback");
                jsobj.put("data", msg);
                jsCallBack.callBack(jsobj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRemoteAppData(String label, int code, String msg) {
            if (jsCallBack == null) return;

            JSONObject jsobj = new JSONObject();
            try {
                // Remote app data is reported under the method name signalMsgCallback, with the
                // same cmd, data and error shape as appCmdCallback.
                jsobj.put(METHOD_KEY, "signalMsgCallback");
                jsobj.put("cmd", label);
                jsobj.put("data", msg);
                jsobj.put("error", code);
                jsCallBack.callBack(jsobj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSignalState(String label, int code, String msg) {

            if (jsCallBack == null) return;

            JSONObject jsobj = new JSONObject();
            try {
                // Signal state changes use their own method name with the same cmd, data and error
                // fields.
                jsobj.put(METHOD_KEY, "signalStateCallback");
                jsobj.put("cmd", label);
                jsobj.put("data", msg);
                jsobj.put("error", code);
                jsCallBack.callBack(jsobj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSpeakerCtrlResponse(String msg) {
            if (jsCallBack == null) return;
            JSONObject jsobj = new JSONObject();
            try {
                jsobj.put(METHOD_KEY, "speakerCtrlResponseCallback");
                jsobj.put("data", msg);
                jsCallBack.callBack(jsobj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void sc(String tag, String msg) {
            // Only sc reaches the app log; verbose, info, debug, warn and error drop their
            // messages, and callNative never registers the relay as a log callback.
            LogUtils.log(tag, msg);
        }

        @Override
        public void verbose(String tag, String msg) {

        }

        @Override
        public void info(String tag, String msg) {

        }

        @Override
        public void debug(String tag, String msg) {

        }

        @Override
        public void warn(String tag, String msg) {

        }

        @Override
        public void error(String tag, String msg) {

        }
    }
}
