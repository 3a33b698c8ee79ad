/*
 * Connects the H5 course page in the hyper web view to the Raptor classroom SDK and to the native
 * media player. H5 commands arrive in handleLogin as LivingVideoData. Room commands go through
 * interClassRoom and handleExit to enterRoomwithJson and exitRoomWith, and the Raptor callbacks
 * registered in initSdk move the module's room state forward and answer H5 through the stored js
 * and jsExit callbacks. Player events from the media layer come back through the BaseCallBack
 * overrides and are forwarded as JS calls. The lazily fetched raptor instance, the mControl handed
 * over by canControl, and the room and close state held in the module are shared by all of these
 * paths.
 */
package com.cyvonex.studypad.aicourse.living.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.h5media.bean.Media;
import cn.com.cyvonex.h5media.protocol.BaseCallBack;
import cn.com.cyvonex.h5media.protocol.IClassCallback;
import cn.com.cyvonex.h5media.protocol.IClassControl;
import cn.com.cyvonex.widget.utils.DownLoadManager;
import cn.com.cyvonex.widget.utils.VLog;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.taobao.weex.bridge.JSCallback;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.cyvonex.libs.hyper.webview.JsResult;
import com.cyvonex.libs.hyper.webview.NativeCallback;
import com.cyvonex.raptor.IRaptor;
import com.cyvonex.raptor.RaptorManager;
import com.cyvonex.raptor.interfaces.AppCmdCallback;
import com.cyvonex.raptor.interfaces.AudioDataCallBack;
import com.cyvonex.raptor.interfaces.ClassroomStateCallback;
import com.cyvonex.raptor.interfaces.SignalCallback;
import com.cyvonex.raptor.interfaces.VideoDataCallBack;
import com.cyvonex.seminole.ISAudioFrame;
import com.cyvonex.seminole.ISVideoFrame;
import com.cyvonex.study.baseelement.RoomStatusType;
import com.cyvonex.study.baseelement.VlsParamType;
import com.cyvonex.study.utils.ApplicationHelper;
import com.cyvonex.study.utils.RouterUtil;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;
import com.cyvonex.study.utils.Vklogger;
import com.cyvonex.studypad.aicourse.living.AiAudioRaptorInterface;
import com.cyvonex.studypad.aicourse.living.RaptorEnum.RaptorStatusType;
import com.cyvonex.studypad.aicourse.living.RaptorEnum.RoomStatusManager;
import com.cyvonex.studypad.aicourse.living.activity.AiCourseLivingWebActivity;
import com.cyvonex.studypad.aicourse.living.bean.LivingVideoData;
import com.cyvonex.studypad.aicourse.living.bean.SignalMsg;
import com.cyvonex.studypad.aicourse.living.model.AiCourseLivingModule;
import com.cyvonex.studypad.aicourse.living.view.AiCourseLivingPlayView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseCallBack so one instance both receives the media layer's control object in
 * canControl and gets its sk* player events; getCallBack hands this same instance out as the
 * IClassCallback.
 */
public class AiLivingRaptorPresenter extends BaseCallBack {
    private AiCourseLivingModule module = null;
    private AiCourseLivingPlayView view = null;
    /**
     * Short text describing the last H5 command. handleLogin logs it and sends it to analytics
     * after every command, so codes that do not set it repeat the previous text.
     */
    private String videoMsg = "";
    private Context context = null;
    private RxAppCompatActivity mActivity = null;
    public String Tag = "AiCourse-Living:";
    /**
     * Fetched from RaptorFactory.getInstance wherever it is still null. It is cleared when
     * RELEASE_CLASSROOM_END arrives, so the next use fetches it again.
     */
    private IRaptor raptor;
    /**
     * Null until canControl runs. skVideo, the media cases of handleLogin and the normal enter
     * path of interClassRoom call it without a null check, so the control must be handed over
     * before those run.
     */
    private IClassControl mControl = null;
    /**
     * Last vlsInstruct payload. The failure branches of stateCallback pass it, together with js,
     * to module.invokeClassRoomError.
     */
    private LivingVideoData objectMain;
    private LivingVideoData objectMainExiit = null;
    private String cmd_text = "";
    /**
     * Callback for an enter request (action "1" with non-empty vlsInfo). classbackToH5 invokes it.
     */
    public com.taobao.weex.bridge.JSCallback js = null;
    /**
     * Callback for an exit request (action "0"). exitClassbackToH5 invokes it.
     */
    public com.taobao.weex.bridge.JSCallback jsExit = null;
    private DownLoadManager mDownLoadManager;
    /**
     * Receives the merged PCM chunks and the will-feed switch, which is turned on at enter success
     * and off at exit success.
     */
    private AiAudioRaptorInterface mIAudionterface;
    /**
     * Created on the first qualifying audio frame. It collects per-frame short arrays until
     * mergeBuffer drains it.
     */
    private List<short[]> pcmList;


    public AiLivingRaptorPresenter(AiCourseLivingPlayView view, AiCourseLivingModule module,
                                   Context context, RxAppCompatActivity mActivity, AiAudioRaptorInterface iAudionterface) {
        this.view = view;
        this.module = module;
        // Registers this presenter with the module so the module can reach back into it.
        module.setPersenter(this);
        this.context = context;
        this.mActivity = mActivity;
        this.mIAudionterface = iAudionterface;
        // The mix presenter plays remix audio for the remixPlay command, and exitRoomWith cancels
        // its downloads.
        this.mMixPresenter = new MixPresenter(context, view.getHyperView());
    }

    /**
     * Compares each state string against the RaptorStatusType constants in turn. Every state is
     * logged and sent to analytics first. States with empty branches, or states that match
     * nothing, only leave that record.
     */
    private ClassroomStateCallback stateCallback = new ClassroomStateCallback() {
        @Override
        public void onClassroomState(String state) {
            Vklogger.e(Tag + "onClassroomState教室状态：" + state);
            HashMap<String, String> map = new HashMap<>();
            map.put("state_msg", "onClassroomState教室状态：" + state);
            sensorData("study_center_webview_aicourse", "双优上课状态记录", map);
            //进入成功
            if (RaptorStatusType.Companion.getENTER_ROOM_SUCCESS().equals(state)) {
                // Enter success turns on audio feeding, marks the room interRoomSuccess, applies
                // the camera and mic settings held by the module companion, schedules the volume,
                // and then answers H5 through js.
                mIAudionterface.openWillFeedSet(true);
                module.resetRoomState(RoomStatusType.interRoomSuccess);
                Vklogger.e(Tag + "成功进入在线教室：开始回调数据给H5" + state);
                if (raptor == null) {
                    raptor = RaptorManager.getRaptor();
                }
                // Exceptions from the camera and mic calls are swallowed, so setVolume and the H5
                // answer still run.
                try {
                    raptor.cameraCtrl(AiCourseLivingModule.Companion.getCamearSetting());
                    raptor.micCtrl(AiCourseLivingModule.Companion.getMic());
                } catch (Exception e) {
                }
                setVolume();
                classbackToH5(state);
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("state_msg", "进入教室成功");
                sensorData("study_center_webview_aicourse", "双优上课状态记录", map1);
            } else if (RaptorStatusType.Companion.getVK_CLASSROOM_STATE_JOINROOM_SUCCESS().equals(state)) {

                // raptor is null here only after a release has completed. In that case the
                // classroom is not started.
                if (raptor != null) {
                    //登陆信令成功后，才开始推拉流
                    raptor.startClassroom("");
                }

            } else if (RaptorStatusType.Companion.getVK_CLASSROOM_STATE_JOINROOM_START().equals(state)) {
                // interRoomIng makes interClassRoom reject a second enter while this one is
                // running.
                module.resetRoomState(RoomStatusType.interRoomIng);
            } else if (RaptorStatusType.Companion.getVK_CLASSROOM_STATE_JOINROOM_REQ_START().equals(state)) {

            } else if (RaptorStatusType.Companion.getCYVONEX_ENTER_ROOM_JOINROOM_REQ_ERROR().equals(state)) {
                Vklogger.e(Tag + "初始化教室失败：" + RaptorStatusType.Companion.getCYVONEX_ENTER_ROOM_JOINROOM_REQ_ERROR());
                // Each enter failure sets exitRoomSuccess, so a later interClassRoom can take the
                // normal enter path again. The error is reported through the module with the last
                // objectMain and js.
                module.resetRoomState(RoomStatusType.exitRoomSuccess);
                module.invokeClassRoomError(objectMain, js);
            } else if (RaptorStatusType.Companion.getCYVONEX_ENTER_ROOM_FAIL_OPT().equals(state)) {
                Vklogger.e(Tag + "初始化教室失败：" + RaptorStatusType.Companion.getCYVONEX_ENTER_ROOM_FAIL_OPT());
                module.resetRoomState(RoomStatusType.exitRoomSuccess);
                module.invokeClassRoomError(objectMain, js);
            } else if (RaptorStatusType.Companion.getVK_CLASSROOM_STATE_JOINROOM_REQ_ERROR().equals(state)) {
                module.resetRoomState(RoomStatusType.exitRoomSuccess);
                Vklogger.e(Tag + "进入教室失败：" + RaptorStatusType.Companion.getVK_CLASSROOM_STATE_JOINROOM_REQ_ERROR());
                module.invokeClassRoomError(objectMain, js);
            } else if (RaptorStatusType.Companion.getCYVONEX_ENTER_ROOM_JOINROOM_REQ_SUCCESS().equals(state)) {

            } else if (RaptorStatusType.Companion.getVK_CLASSROOM_STATE_JOINROOM_CORE_INIT_FAIL().equals(state)) {
                Vklogger.e(Tag + "初始化教室失败：" + RaptorStatusType.Companion.getVK_CLASSROOM_STATE_JOINROOM_CORE_INIT_FAIL());
                module.resetRoomState(RoomStatusType.exitRoomSuccess);
                module.invokeClassRoomError(objectMain, js);
            } else if (RaptorStatusType.Companion.getVK_CLASSROOM_STATE_JOINROOM_AV_INIT_SUCCESS().equals(state)) {

            } else if (RaptorStatusType.Companion.getVK_CLASSROOM_STATE_RELEASE_CLASSROOM_END().equals(state)) {
                // Release end drops the instance and marks the room exited, then acts on the
                // module's close type. The first two branches set isActivityStop when the context
                // is the activity, so the third check also matches. For example, isTo1V1 navigates
                // to leaveRoomRouter, finishes, and is then also logged as the isActivityStop
                // case.
                raptor = null;
                module.resetRoomState(RoomStatusType.exitRoomSuccess);
                if (module.getCloseType() == RoomStatusType.isTo1V1) {
                    RouterUtil.navigation(leaveRoomRouter, ApplicationHelper.getmAppContext());
                    if (context instanceof AiCourseLivingWebActivity) {
                        module.setCloseType(RoomStatusType.isActivityStop);
                        ((AiCourseLivingWebActivity) context).finish();
                    }
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("state_msg", "退出教室执行中跳转一对一");
                    sensorData("study_center_webview_aicourse", "退出教室完毕 退出activity", map1);
                }
                if (module.getCloseType() == RoomStatusType.isActivityKeyBack) {
                    if (context instanceof AiCourseLivingWebActivity) {
                        module.setCloseType(RoomStatusType.isActivityStop);
                        ((AiCourseLivingWebActivity) context).finish();
                    }
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("state_msg", "退出教室执行中点击返回键");
                    sensorData("study_center_webview_aicourse", "退出教室完毕 退出activity", map1);
                }
                if (module.getCloseType() == RoomStatusType.isActivityStop) {
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("state_msg", "退出教室执行中点击home键");
                    sensorData("study_center_webview_aicourse", "退出教室完毕 退出activity", map1);
                }
                // The close type always returns to isActivityStop here, and H5 is then answered
                // through jsExit whatever the close type was.
                module.setCloseType(RoomStatusType.isActivityStop);
                exitClassbackToH5(state);
            } else if (RaptorStatusType.Companion.getVK_CLASSROOM_STATE_EXITROOM_FAIL().equals(state)) {
                // A failed exit returns the state to interRoomSuccess, so a later handleExit calls
                // exitRoomWith again. The cast assumes the context is AiCourseLivingWebActivity.
                view.hideProgress();
                module.resetRoomState(RoomStatusType.interRoomSuccess);
                ((AiCourseLivingWebActivity) context).showToastView("抱歉退出失败，请重试");
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("state_msg", "退出教室失败");
                sensorData("study_center_webview_aicourse", "退出教室失败", map1);

            } else if (RaptorStatusType.Companion.getVK_CLASSROOM_STATE_EXITROOM_SUCCESS().equals(state)) {
                // Exit success stops audio feeding and destroys the engine. The room becomes
                // exitRoomSuccess only when RELEASE_CLASSROOM_END follows.
                mIAudionterface.openWillFeedSet(false);
                view.hideProgress();
                try {
                    if (raptor != null) {
                        raptor.destroyEngine();
                    }
                } catch (Exception e) {
                }

            } else if (RaptorStatusType.Companion.getVK_CLASSROOM_STATE_EXITROOM_START().equals(state)) {
                // exitRooming is the state in which leaveroomto1v1 only waits for release end to
                // navigate.
                module.resetRoomState(RoomStatusType.exitRooming);
            } else if (RaptorStatusType.Companion.getVK_CLASSROOM_STATE_SIGNAL_CONNECT_SUCCESS().equals(state)) {

            } else if (RaptorStatusType.Companion.getCYVONEX_ENTER_ROOM_SIGNAL_CONNECT_CLOSE().equals(state)) {
                // A closed signal connection during entry is handled like an enter failure: the
                // state is reset and the error is reported to H5.
                module.resetRoomState(RoomStatusType.exitRoomSuccess);
                Vklogger.e(Tag + "初始化教室失败：" + RaptorStatusType.Companion.getCYVONEX_ENTER_ROOM_SIGNAL_CONNECT_CLOSE());
                module.invokeClassRoomError(objectMain, js);
            } else if (RaptorStatusType.Companion.getVK_CLASSROOM_STATE_SIGNAL_INIT_FAIL().equals(state)) {

            } else if (RaptorStatusType.Companion.getCYVONEX_ENTER_ROOM_SIGNAL_ERROR().equals(state)) {

            } else if (RaptorStatusType.Companion.getVK_CLASSROOM_STATE_SIGNAL_CONNECT_START().equals(state)) {

            }

        }
    };


    /**
     * Runs on every enter from enterRoomwithJson. It creates the engine, then registers the
     * classroom state, video, audio, app command and signal callbacks, so they are in place before
     * initClassroom starts producing states.
     */
    private void initSdk() {
        raptor = RaptorManager.getRaptor();
        // The module receives the instance before createEngine is called.
        module.getQoe(mActivity, raptor);
        
        //创建引擎
        raptor.createEngine(2, 1);
        //注册教室状态监听
        raptor.registerClassroomStateCallback(stateCallback);

        //注册视频数据监听
        raptor.registerVideoDataCallBack(new VideoDataCallBack() {
            @Override
            public void onPriviewVideoFrame(String streamId, ISVideoFrame videoFrame) {
                //本地视频帧
                if (mControl != null) {
                    mControl.skPushVideoData(streamId, videoFrame.getMBuffer(), videoFrame.getMWidth(), videoFrame.getMHeight());
                }
            }

            @Override
            public void onRemoteVideoFrame(String streamId, ISVideoFrame videoFrame) {
                //远端视频帧
                if (mControl != null) {
                    mControl.skPushVideoData(streamId, videoFrame.getMBuffer(), videoFrame.getMWidth(), videoFrame.getMHeight());

                }
            }
        });
        //注册音频数据监听
        raptor.registerAudioDataCallBack(new AudioDataCallBack() {
            @Override
            public void onRemoteAudioFrame(String streamId, ISAudioFrame audioFrame) {
                // Only the local "preview" stream is used, and only while the speech flag stored
                // in shared preferences under the module's key is true.
                if ("preview".equals(streamId)
                        && WidgetSharePreUtil.getBooleanData(ApplicationHelper.getmAppContext(), AiCourseLivingModule.Companion.getSpeechStatusInAiCourse(), false)) {
                    //本地音频帧转为PCM，攒够20帧后送给语音接口
                    byte[] mdata = new byte[audioFrame.getBuffer().size()];
                    int i = 0;
                    while (i < audioFrame.getBuffer().size()) {
                        mdata[i] = audioFrame.getBuffer().get(i);
                        i++;
                    }
                    // Bytes are read as 16-bit samples in native order. For example, 640 bytes
                    // become 320 shorts; an odd byte count drops the last byte through integer
                    // division.
                    short[] data = new short[mdata.length / 2];
                    ByteBuffer.wrap(mdata).order(ByteOrder.nativeOrder()).asShortBuffer().get(data);
                    if (pcmList == null) {
                        pcmList = new ArrayList<>();
                    }
                    pcmList.add(data);
                    // When 20 arrays have collected, they are merged and fed as one chunk, and the
                    // list starts again from empty. For example, 20 frames of 320 samples give one
                    // 6400-sample array.
                    if (pcmList.size() >= 20) {
                        short[] merge = mergeBuffer();
                        mIAudionterface.feedAudio(merge);
                    }
                }
            }

            @Override
            public void onRemoteAudioVolume(String streamId, int volume) {

            }
        });
        //注册自定义消息监听
        raptor.registerAppCmdCallback(new AppCmdCallback() {
            @Override
            public void onAppData(String cmd, int count, String appData) {
                Vklogger.e(getTag() + "切线roomChangeLine" + "cmd:" + cmd + "appdate:" + appData);
                // Only the line-switch command is handled. Any other command is logged and
                // ignored.
                if (cmd != null && cmd.equals(AiCourseLivingModule.Companion.getSIGNAL_CMD_LINE_SWITCH())) {
                    final JSONObject result;
                    try {
                        result = new JSONObject(appData);
                        boolean eventSwitch = result.optBoolean("eventSwitch");
                        String type = result.optString("type");
                        String msg = result.optString("msg");
                        String newType = result.optString("newType");
                        // A "quit" type does nothing. Only "refresh" is forwarded to the page.
                        if (type.equals("quit")) {

                        } else if (type.equals("refresh")) {


                            try {
                                // appData is inserted unchanged as the message, so it must be JSON
                                // text; otherwise a JSONException is thrown and nothing is sent.
                                // The message goes out with action 4 and signalStatus 5.
                                JSONObject jsonObject = new JSONObject("{\"action\":4,"
                                        + "\"signalStatus\":5,"
                                        + "\"message\":" + appData + "}");
                                view.getHyperView().invokeJsMethod("aiCourse", "signal", jsonObject, new NativeCallback() {
                                    @Override
                                    public void onInvoking(JSONObject json) {
                                    }
                                });
                                Vklogger.e("roomChangeLine消息已发送");
                            } catch (JSONException e) {

                            }

                            // The analytics record is sent even when forwarding to the page
                            // failed.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("state_msg", " 收到切线消息 cmd:" + cmd + " data:" + appData);
                            sensorData("study_center_webview_aicourse", "双优上课状态记录", map);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        //注册信令消息监听
        raptor.registerSignalCallback(new SignalCallback() {
            @Override
            public void onRemoteAppData(String cmd, int count, String appData) {
                // A null command is ignored without parsing appData.
                if (cmd == null) return;
                try {
                    JSONObject jsonObject = null;
                    // Exit, enter and kick-off commands each wrap appData as action 2, and the raw
                    // JSON command wraps it as action 1. Any other message leaves jsonObject null,
                    // so nothing reaches the page.
                    if (AiCourseLivingModule.Companion.getSignalMsgUserExitRoom().equals(cmd)) {
                        //有人退出房间的消息

                        jsonObject = new JSONObject("{\"action\":2,"

                                + "\"message\":" + appData + "}");
                                HashMap<String, String> map = new HashMap<>();
                                map.put("state_msg", " 有用户退出教室 有用户进入教室 用户被踢 cmd:" + cmd + " data:" + appData);
                                sensorData("study_center_webview_aicourse", "双优上课状态记录", map);
                    } else if (AiCourseLivingModule.Companion.getSignalMsgUserEnterRoom().equals(cmd)) {
                        //有人进入房间的消息

                        jsonObject = new JSONObject("{\"action\":2,"

                                + "\"message\":" + appData + "}");
                                HashMap<String, String> map = new HashMap<>();
                                map.put("state_msg", " 有用户退出教室 有用户进入教室 用户被踢 cmd:" + cmd + " data:" + appData);
                                sensorData("study_center_webview_aicourse", "双优上课状态记录", map);
                    } else if (AiCourseLivingModule.Companion.getSignalMsgUserKickOff().equals(cmd)) {
                        //用户被踢的消息

                        jsonObject = new JSONObject("{\"action\":2,"

                                + "\"message\":" + appData + "}");
                                HashMap<String, String> map = new HashMap<>();
                                map.put("state_msg", " 有用户退出教室 有用户进入教室 用户被踢 cmd:" + cmd + " data:" + appData);
                                sensorData("study_center_webview_aicourse", "双优上课状态记录", map);
                    } else if (AiCourseLivingModule.Companion.getSignalMsgRawJson().equals(cmd)) {



                        jsonObject = new JSONObject("{\"action\":1,"

                                + "\"message\":" + appData + "}");


                    } else if (appData != null && appData.contains(AiCourseLivingModule.Companion.getMsgIdSignal_srcmsgid()) && appData.contains(AiCourseLivingModule.Companion.getMsgIdSignal_msgid()) && appData.contains(AiCourseLivingModule.Companion.getMsgIdSignal_msgType())) {
                        SignalMsg signalMsg = JSON.parseObject(appData, SignalMsg.class);
                        // If the parsed message has no msg part, the exception is caught by the
                        // outer catch, logged, and the message is dropped.
                        if (signalMsg!=null&&AiCourseLivingModule.Companion.getMsgIdSignal_msgid_code().equals(signalMsg.getMsgid()) && AiCourseLivingModule.Companion.getMsgIdSignal_msgType_code().equals(signalMsg.getMsg().getMsgtype()) && AiCourseLivingModule.Companion.getMsgIdSignal_srcmsgid_code().equals(signalMsg.getMsg().getSrcmsgid()))
                            jsonObject = new JSONObject("{\"action\":3,"
                                    + "\"message\":" + appData + "}");


                    }
                    if (jsonObject != null) {
                        if ("data" + jsonObject != null) {
                            String message = jsonObject.toString();

                        }
                        // Forwarded to the page's aiCourse signal method. The native callback
                        // ignores any reply.
                        view.getHyperView().invokeJsMethod("aiCourse", "signal", jsonObject, new NativeCallback() {
                            @Override
                            public void onInvoking(JSONObject json) {
                            }
                        });
                    }

                } catch (Exception e) {
                    // Any parse failure is only logged. The message is dropped and later messages
                    // are not affected.
                    Vklogger.e("信令透传JSON解析异常:" + e.toString());
                }
            }

            @Override
            public void onSignalState(String cmd, int count, String appData) {
                // Every signal state goes to analytics before the null check, so a null command is
                // still recorded.
                HashMap<String, String> map = new HashMap<>();
                map.put("state_msg", "onSignalState信令状态：cmd" + cmd + " appData:" + appData);
                sensorData("study_center_webview_aicourse", "双优上课状态记录", map);
                if (cmd == null) return;
                try {
                    int signalStatus = 0;
                    // Only connection close (status 4) and connection success (status 1) are
                    // forwarded as action 4. Other commands return without calling the page.
                    if (cmd.equals(AiCourseLivingModule.Companion.getSIGNAL_CMD_CONNECT_CLOSE())) {
                        signalStatus = 4;
                    } else if (cmd.equals(AiCourseLivingModule.Companion.getSIGNAL_CMD_CONNECT_SUCCESS())) {
                        signalStatus = 1;
                    } else return;
                    JSONObject jsonObject = new JSONObject("{\"action\":4," +
                            "\"signalStatus\":" + signalStatus + "}");
                    view.getHyperView().invokeJsMethod("aiCourse", "signal", jsonObject, new NativeCallback() {
                        @Override
                        public void onInvoking(JSONObject json) {
                        }
                    });
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Merges in two passes: first the total length, then each array copied at a running offset.
     * For example, arrays of 3 and 2 samples give 5 samples, with the second array starting at
     * offset 3. Clearing the list makes the next merge start from the next 20 frames.
     */
    private short[] mergeBuffer() {
        int length = 0;
        for (short[] arr : pcmList) {
            length += arr.length;
        }
        int countLength = 0;
        short[] mergeList = new short[length];
        for (short[] arrList : pcmList) {
            System.arraycopy(arrList, 0, mergeList, countLength, arrList.length);
            countLength += arrList.length;
        }
        pcmList.clear();
        return mergeList;
    }


    /**
     * initSdk must run first so the engine exists and the callbacks are registered before the
     * host, token and initClassroom are applied. init must not be null. The token is logged only
     * as present or absent.
     */
    private void enterRoomwithJson(String init, String token) {
        Vklogger.i(Tag + "json:" + init);
        Vklogger.i(Tag + "token set:" + (token != null && token.length() > 0));
        //创建引擎
        initSdk();
        if (raptor == null) {
            raptor = RaptorManager.getRaptor();
        }
        raptor.setHostAddress(init.toString());
        raptor.setAccessToken(token);
        //进入教室
        raptor.initClassroom("");
    }

    /**
     * Wraps SensorHelper.sensorsTrigger so an analytics failure only prints a stack trace and
     * never stops the classroom flow. The second parameter carries the event description.
     */
    private void sensorData(String onEvent, String study_center_webview_aicourse, HashMap<String, String> map) {
        try {
            SensorHelper.sensorsTrigger(onEvent, study_center_webview_aicourse, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The media layer hands over its control object here. Until then mControl is null and video
     * frames are dropped.
     */
    @Override
    public void canControl(IClassControl control) {
        mControl = control;
    }

    public MixPresenter getMixPresenter() {
        return mMixPresenter;
    }

    private MixPresenter mMixPresenter;

    /**
     * Returns this presenter, so the sk* overrides below receive the player events.
     */
    public IClassCallback getCallBack() {
        return this;
    }


    /**
     * Seek id counter. skVideo registers each seek callback under the current value and then
     * increments it.
     */
    private int pos = 0;
    /**
     * Maps seek ids to the H5 callbacks waiting for the seek to finish.
     */
    private SparseArray<com.taobao.weex.bridge.JSCallback> callBackMaps = new SparseArray<>();

    @Override
    public void skAllSeekOver(Media media, int pos) {
        try {
            if (callBackMaps.get(pos) != null) {
                JSCallback callback = callBackMaps.get(pos);
                if (callback != null) {
                    callback.invoke("{\"code\":" + 0 + "}");
                }
            }
        } catch (Exception e) {
            VLog.e("EmptyPlayer", "callback skAllSeekOver error");
        }
    }

    @Override
    public void skMediaProgress(Media media) {
        try {
            // The JSON is built by joining strings, with only the url in quotes. A url containing
            // a double quote makes the text invalid; the exception is caught, logged, and that
            // progress update is skipped.
            JSONObject jsonObject = new JSONObject("{\"mid\":" + media.getMid() +
                    ",\"time\":" + media.getNativeCurrent() +
                    ",\"duration\":" + media.getNativeDuration() +
                    ",\"url\":" + "\"" + media.getUrl() + "\"" +
                    ",\"type\":" + media.getType() +
                    "}"
            );
            view.getHyperView().invokeJsMethod("aiCourse", "mediaProgress",
                    jsonObject, new NativeCallback() {
                        @Override
                        public void onInvoking(JSONObject json) {
                        }
                    });
        } catch (Exception e) {
            VLog.e("EmptyPlayer", "callback skMediaProgress error");
        }
    }

    @Override
    public void skMediaStatus(Media media) {
        try {
            JSONObject jsonObject = new JSONObject("{\"mid\":" + media.getMid() +
                    ",\"status\":" + media.getNativeStatus() +
                    ",\"duration\":" + media.getNativeDuration() +
                    "}"
            );
            view.getHyperView().invokeJsMethod("aiCourse", "mediaStatus",
                    jsonObject, new NativeCallback() {
                        @Override
                        public void onInvoking(JSONObject json) {
                        }
                    });
        } catch (Exception e) {
            VLog.e("EmptyPlayer", "callback skMediaStatus error");
        }
    }

    @Override
    public void skSeekOver(Media media) {
        try {
            // Reads the public mid and type fields directly and sends them to the page's seekOver
            // method.
            JSONObject jsonObject = new JSONObject("{\"mid\":" + media.mid +
                    ",\"type\":" + media.type +
                    "}"
            );
            view.getHyperView().invokeJsMethod("aiCourse", "seekOver",
                    jsonObject, new NativeCallback() {
                        @Override
                        public void onInvoking(JSONObject json) {
                        }
                    });
        } catch (Exception e) {
            VLog.e("EmptyPlayer", "callback skSeekOver error");
        }
    }


    /**
     * new Handler() binds to the looper of the thread that calls setVolume, so that thread must
     * have one. The speaker command is sent 100 ms later, and only if raptor is still set then.
     */
    private void setVolume() {
        Handler durationHandler = new Handler();
        durationHandler.postDelayed(() -> {
            try {
                if (raptor != null) {
                    raptor.speakerCtrl("{\"action\":\"setting\",\"volume\":153}");
                }
            } catch (Exception e) {
                VLog.e("EmptyPlayer", "音量设置异常 " + e.toString(), true);
            }
        }, 100);

    }


    /**
     * Maps media codes to control calls and skips any payload without media. For a seek, the
     * callback is stored under the current pos before it is incremented: the first seek uses 0,
     * and a later skAllSeekOver with 0 answers it.
     */
    private void skVideo(final LivingVideoData objectMain) {
        switch (objectMain.getCode()) {
            case prepareMedia:
                videoMsg = "aicourse--prepareMedia:" + objectMain.getMedia();
                if (objectMain.getMedia() != null) {
                    mControl.skPrepareMedias(objectMain.getMedia());
                }
                break;
            case playMedia:
                videoMsg = "aicourse--prepareMedia:" + objectMain.getMedia();
                if (objectMain.getMedia() != null) {
                    mControl.skPlayMedias(objectMain.getMedia());
                }
                break;
            case pause:
                videoMsg = "aicourse--prepareMedia:" + objectMain.getMedia();
                if (objectMain.getMedia() != null) {
                    mControl.skPause(objectMain.getMedia());
                }
                break;
            case resume:
                videoMsg = "aicourse--prepareMedia:" + objectMain.getMedia();
                if (objectMain.getMedia() != null) {
                    mControl.skResume(objectMain.getMedia());
                }
                break;
            case seek:
                videoMsg = "aicourse--prepareMedia:" + objectMain.getMedia();
                if (objectMain.getMedia() != null) {
                    mControl.skSeek(objectMain.getMedia(), pos);
                    callBackMaps.put(pos, objectMain.getCallBack());
                    pos++;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for H5 commands; a null payload returns before anything else. Codes listed below
     * with only a break do nothing here, and codes not listed fall through to skVideo. Every
     * non-null command ends with a log and an analytics record.
     */
    public void handleLogin(final LivingVideoData objectMain) {
        if (objectMain == null) {
            return;
        }

        switch (objectMain.getCode()) {
            //native选择createMedia方法
            case createMedia:
                // The video container is shown even when the payload carries no media.
                view.getFragment_wrapper_video().setVisibility(View.VISIBLE);
                if (objectMain.getMedia() != null) {
                    mControl.skCreateMedia(objectMain.getMedia(), objectMain.getCreateCallBack());
                }
                videoMsg = Tag + "createMedia：" + objectMain.getMedia();

                break;
            case prepareMedia:
            case playMedia:
            case pause:
            case resume:
            case seek:
                skVideo(objectMain);
                break;
            //native选择销毁所有视频
            case destroyAllMedias:
                videoMsg = Tag + "destroyAllMedias";
                // All media are destroyed only when the payload includes a media value.
                if (objectMain.getMedia() != null) {
                    mControl.skDestroyAllMedias();
                }
                break;

            case getCurrentBuffer:
                break;
            //native选择根据视频url销毁单个
            case destroyMedias:
                videoMsg = Tag + "destroyMedias:" + objectMain.getMedia();
                if (objectMain.getMedia() != null) {
                    mControl.skDestroyMedia(objectMain.getMedia());
                }
                break;


            case setCanplayBufferLength:
                break;
            case raptorPushByteData:
                break;
            case pageBack:
                break;
            case config:
                videoMsg = Tag + "config:" + objectMain.getBaseConfig();
                if (objectMain.getBaseConfig() != null) {
                    mControl.skOnlyConfig(objectMain.getBaseConfig());
                }
                break;
            case remixPlay:
                // The mix bean must not be null, because its toString runs before the play call.
                videoMsg = Tag + "remixPlay：bean" + objectMain.getMixAudioBean().toString();

                mMixPresenter.skRemixPlay(objectMain.getMixAudioBean());
                break;
            case signal:
                if (raptor == null) {
                    raptor = RaptorManager.getRaptor();
                }
                // The H5 message is serialized with Gson inside a fixed SEND_MSG_RAW_JSON
                // envelope. The same text is built again for the log.
                raptor.sendSignalMsg("{\"cmd\":\"SEND_MSG_RAW_JSON\",\"msg\":" + new Gson().toJson(objectMain.getMessage()) + "}");
                Vklogger.e(Tag + "SignalH5-Native信令hh", "{\"cmd\":\"SEND_MSG_RAW_JSON\",\"msg\":" + new Gson().toJson(objectMain.getMessage()) + "}");
                break;
            case vlsInstruct:
                HashMap<String, String> map = new HashMap<>();
                // An action of "1" with vlsInfo replaces js, and "0" replaces jsExit; any other
                // action keeps both callbacks. objectMain is updated in every case. getAction must
                // not return null.
                if (objectMain.getVlsInfo() != null && objectMain.getVlsInfo().length() > 0 && objectMain.getAction().equals("1")) {
                    //每次进入教室重新赋值
                    this.objectMain = objectMain;
                    js = objectMain.getCallBack();
                    Vklogger.e(Tag + "重新赋值JsCallback");
                } else if (objectMain.getAction().equals("0")) {
                    this.objectMain = objectMain;
                    jsExit = objectMain.getCallBack();
                    Vklogger.e(Tag + "重新赋值JsCallback");
                } else {
                    Vklogger.e(Tag + "保持旧实例JsCallback");
                    this.objectMain = objectMain;
                }
                videoMsg = Tag + "vlsInstruct：" + "action" + objectMain.getAction() + "  type:" + VlsParamType.exitRoom.getType();
                // The module turns the action into a VlsParamType. Exit goes to handleExit, enter
                // converts vlsInfo to host JSON and calls interClassRoom as an H5 request, and
                // on/off stage sends the module's mute data through cameraCtrl.
                int type = module.changeVlsAction(objectMain.getAction());
                if (type == VlsParamType.exitRoom.getType()) {
                    //准备退出教室
                    handleExit();
                    map.put("vlsInstruct", "退出教室");
                } else if (type == VlsParamType.interRoom.getType()) {
                    Vklogger.e("enterroomjson:h5原始" + objectMain.getVlsInfo());
                    String hostBean = module.changeInterRoomJson(objectMain.getVlsInfo());
                    //准备进入教室
                    map.put("vlsInstruct", "enter教室原始json" + objectMain.getVlsInfo());
                    interClassRoom(hostBean, true);
                } else if (type == VlsParamType.UpDownOrsilence.getType()) {
                    Vklogger.e(AiCourseLivingModule.Companion.getTagTai() + "H5-Native 上下台、开始操作上下台info:" + objectMain.getStreamId() + "  " + objectMain.getEnableAudio() + "  " + objectMain.getEnableVideo());
                    map.put("vlsInstruct", "上下台info:" + objectMain.getStreamId() + "  " + objectMain.getEnableAudio() + "  " + objectMain.getEnableVideo());
                    if (raptor == null) {
                        raptor = RaptorManager.getRaptor();
                    }
                    try {
                        raptor.cameraCtrl(module.getMuteData(objectMain.getStreamId(), objectMain.getEnableAudio(), objectMain.getEnableVideo()));
                        Vklogger.e(AiCourseLivingModule.Companion.getTagTai() + "H5-Native 上下台、设置完毕");
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("state_msg", "H5-native:H5-Native 上下台、设置完毕");
                        sensorData("study_center_webview_aicourse", "双优上课状态记录", map1);
                    } catch (Exception e) {
                        Vklogger.e(AiCourseLivingModule.Companion.getTagTai() + "H5-Native 上下台、设置exception");
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("state_msg", "H5-native:H5-Native 上下台、设置exception");
                        sensorData("study_center_webview_aicourse", "双优上课状态记录", map1);
                    }
                }
                // One record is sent for each vlsInstruct. For types outside the three branches,
                // the map is empty.
                sensorData("study_center_webview_aicourse", "双优上课状态记录", map);
                break;

            case leaveRoomTo1V1:
                // The router is stored in the field before the call, because RELEASE_CLASSROOM_END
                // navigates with the stored value.
                leaveroomto1v1(leaveRoomRouter = objectMain.getLeaveRoomRouter());
                break;
            default:
                skVideo(objectMain);
                break;
        }
        Vklogger.e(Tag + "H5-Native ：" + videoMsg);
        HashMap<String, String> map = new HashMap<>();
        map.put("state_msg", "JS-native调用" + videoMsg);
        sensorData("study_center_webview_aicourse", "双优上课状态记录", map);
    }

    /**
     * Read at release end when the close type is isTo1V1.
     */
    private String leaveRoomRouter;


    /**
     * Clears pending ready state and then acts on the room state. If in the room it exits, and if
     * already out it answers H5 at once. While entering or exiting, it records an onReadyExit
     * event in RoomStatusManager.mreadyEvent with the enter JSON, H5 flag and router cleared.
     */
    public void handleExit() {

        module.resetReadyState();
        if (raptor == null) {
            raptor = RaptorManager.getRaptor();
        }
        if (module.getClassRoomStatus() == RoomStatusType.interRoomSuccess) {
            //教室状态-已经进入教室成功，执行退出
            Vklogger.e(Tag + "vlsInstruct正常退出教室");
            exitRoomWith();
            return;
        } else if (module.getClassRoomStatus() == RoomStatusType.exitRoomSuccess) {
            //教室状态-已经退出教室成功，回调h5
            exitClassbackToH5("");
            return;
        } else {

            Vklogger.e(Tag + "vlsInstruct无法操作退出教室");
            RoomStatusManager.mreadyEvent.setReadyStatus(RoomStatusType.onReadyExit);
            RoomStatusManager.mreadyEvent.setExitFromActivty(null);
            RoomStatusManager.mreadyEvent.setEnterJson(null);
            RoomStatusManager.mreadyEvent.setH5Enter(false);
            RoomStatusManager.mreadyEvent.setLeaveRoomRouter(null);
        }
    }

    /**
     * Entry runs only when the room is exitRoomSuccess and the activity status is onStart. If
     * already in the room, an H5 request is answered again; while entering, the request is
     * ignored. Any other case stores onReadyEnter with the host JSON. For example, exitRoomSuccess
     * while the activity is not onStart takes this stored path.
     */
    public void interClassRoom(String hostBean, boolean fromH5) {
        //进入教室
        module.resetReadyState();
        HashMap<String, String> map = new HashMap<>();
            map.put("interClassRoom_state_msg", "EnterRoomjson" + hostBean);
            map.put("interClassRoom_activity_status", "" + RoomStatusManager.actvityStatus);
        sensorData("study_center_webview_aicourse", "双优上课状态记录", map);
        Vklogger.e(Tag + "EnterRoomjson : " + hostBean);
        Vklogger.e(Tag + "教室页面状态 : " + RoomStatusManager.actvityStatus + " isH5Inter ：" + fromH5);
        // Null or empty host JSON returns after logging, with the ready state already reset and
        // nothing stored.
        if (hostBean == null || hostBean.length() <= 0) {
            Vklogger.e("教室：进教室数据为空");
            return;
        }
        if (module.getClassRoomStatus() == RoomStatusType.exitRoomSuccess && module.getClassRoomStatus() != RoomStatusType.interRoomIng && RoomStatusManager.actvityStatus == RoomStatusType.onStart) {
            //如果已经成功退出教室
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("EnterRoomjson", "" + hostBean);
            map1.put("token", "" + (module.getToken() != null && module.getToken().length() > 0));
            map1.put("state_msg", "正常进入教室");
            Vklogger.e(Tag + "正常进入教室 : " + fromH5);
            sensorData("study_center_webview_aicourse", "双优上课状态记录", map1);
            // The normal path requires mControl, which receives the same host JSON after the SDK
            // enter starts.
            enterRoomwithJson(hostBean, module.getToken());
            mControl.skHostJson(hostBean);
        } else if (module.getClassRoomStatus() == RoomStatusType.interRoomSuccess) {
            //已经成功进入教室，回调h5，
            if (fromH5) {
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("EnterRoomjson", "" + hostBean);
                map1.put("state_msg", "虚拟虚拟虚拟回调给h5进教室成功的数据");
                sensorData("study_center_webview_aicourse", "双优上课状态记录", map1);
                Vklogger.e("教室：虚拟虚拟虚拟回调给h5进教室成功的数据");
                classbackToH5("");
            }
        } else if (module.getClassRoomStatus() == RoomStatusType.interRoomIng) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("state_msg", "正在正常进入教室ing，无需重复进入");
            sensorData("study_center_webview_aicourse", "双优上课状态记录", map1);
            Vklogger.e(Tag + "正在正常进入教室ing，无需重复进入" + " : ");
        } else {
            RoomStatusManager.mreadyEvent.setReadyStatus(RoomStatusType.onReadyEnter);
            RoomStatusManager.mreadyEvent.setExitFromActivty(null);
            RoomStatusManager.mreadyEvent.setEnterJson(hostBean);
            RoomStatusManager.mreadyEvent.setH5Enter(fromH5);
            RoomStatusManager.mreadyEvent.setLeaveRoomRouter(null);
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("state_msg", "进入教室：不属于合法状态 暂不操作" + fromH5 + module.getClassRoomStatus() + RoomStatusManager.actvityStatus);
            sensorData("study_center_webview_aicourse", "双优上课状态记录", map1);
            Vklogger.e("进入教室：不属于合法状态 暂不操作" + fromH5);

        }

    }

    /**
     * Sets close type isTo1V1 first, so release end navigates and finishes. If in the room it
     * starts the exit, and if already out it navigates to router at once. While exiting, it leaves
     * navigation to release end. Otherwise it stores onReadyExit with the router. Release end uses
     * the leaveRoomRouter field, which this method does not set.
     */
    public void leaveroomto1v1(String router) {
        module.resetReadyState();
        String leaveRoom = "";
        module.setCloseType(RoomStatusType.isTo1V1);
        if (module.getClassRoomStatus() == RoomStatusType.interRoomSuccess) {
            //教室状态-已经进入教室成功，执行退出
            Vklogger.e("教室一对一：没有监测到h5调用了退教室，启动退出");
            leaveRoom = "教室一对一：没有监测到h5调用了退教室，启动退出";
            exitRoomWith();
        } else if (module.getClassRoomStatus() == RoomStatusType.exitRoomSuccess) {
            //教室状态-已经退出教室成功，直接跳转
            leaveRoom = "教室一对一：监测到h5调用了退教室，已经退出完毕，直接跳zou";
            Vklogger.e("教室一对一：监测到h5调用了退教室，已经退出完毕，直接跳zou");
            // The route opens from the application context, and the page finishes only when the
            // context is AiCourseLivingWebActivity.
            RouterUtil.navigation(router, ApplicationHelper.getmAppContext());
            if (context instanceof AiCourseLivingWebActivity) {
                ((AiCourseLivingWebActivity) context).finish();
            }
        } else if (module.getClassRoomStatus() == RoomStatusType.exitRooming) {
            leaveRoom = "教室一对一：监测到h5调用了退教室，等待退出完毕";
            Vklogger.e("教室一对一：监测到h5调用了退教室，等待退出完毕");
        } else {
            RoomStatusManager.mreadyEvent.setReadyStatus(RoomStatusType.onReadyExit);
            RoomStatusManager.mreadyEvent.setExitFromActivty(null);
            RoomStatusManager.mreadyEvent.setEnterJson(null);
            RoomStatusManager.mreadyEvent.setH5Enter(false);
            RoomStatusManager.mreadyEvent.setLeaveRoomRouter(router);

        }
        // In the last branch leaveRoom stays empty, so the record carries only the router.
        HashMap<String, String> map = new HashMap<>();
        map.put("state_msg", leaveRoom);
        map.put("router", router);
        sensorData("study_center_webview_aicourse", "双优上课状态记录", map);
    }

    /**
     * exitClassroom leads to the EXITROOM states in stateCallback, and pending mix downloads are
     * cancelled. Exceptions are swallowed and the room state is left unchanged.
     */
    public void exitRoomWith() {
        //退出教室
        try {
            if (raptor == null) {
                raptor = RaptorManager.getRaptor();
            }
            raptor.exitClassroom();
            getMixPresenter().cancelDownLoad();
        } catch (Exception e) {

        }
    }

    /**
     * Called at release end and by handleExit when the room is already out. Only a stored jsExit
     * is invoked, with {"code":0} wrapped in JsResult status 200.
     */
    public void exitClassbackToH5(String msg) {
        Vklogger.e(Tag + "退出在线教室：开始回调数据给H5结束" + msg);

        if (jsExit != null) {
            Vklogger.e(Tag + "成功退出在线教室：回调数据给H5结束" + msg);
            try {
                JSONObject obj = new JSONObject("{\"code\":0}");
                JsResult result = new JsResult(200, obj);
                jsExit.invoke(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("state_msg", "成功退出在线教室：回调数据给H5结束");
            sensorData("study_center_webview_aicourse", "双优上课状态记录", map);
        }


    }

    /**
     * The payload is the module's status text for 0, parsed as JSON. If the text is invalid, the
     * stack trace is printed and js is not invoked, although the analytics record is still sent.
     */
    public void classbackToH5(String msg) {
        if (js != null) {
            Vklogger.e(Tag + "成功进入在线教室：回调数据给H5结束" + msg);
            try {
                JSONObject obj = new JSONObject(module.getInterRoomStatus(0));

                JsResult result = new JsResult(200, obj);
                js.invoke(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("state_msg", "成功进入在线教室：回调数据给H5结束");
            sensorData("study_center_webview_aicourse", "双优上课状态记录", map);
        }

    }

    /**
     * Returns null until canControl has run.
     */
    public IClassControl getControl() {
        return mControl;
    }

    public String getTag() {
        return Tag;
    }
}
