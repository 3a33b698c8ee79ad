/*
 * Carries one command from the page to the living-course activity. It combines the media,
 * background and code fields inherited from AICourseVideoData with fields for the live room, the
 * signal, the JS callbacks, remix audio and the leave-room route. Each command fills only the
 * fields it needs and leaves the rest null. AICourse builds the objects either through the
 * nine-argument constructor or through the no-arg constructor followed by setters, and then hands
 * them to AiCourseLivingWebActivity.handleLogic.
 */
package com.cyvonex.studypad.aicourse.living.bean;

import cn.com.cyvonex.h5media.bean.Background;
import cn.com.cyvonex.h5media.bean.BaseConfig;
import cn.com.cyvonex.h5media.bean.Media;

import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.study.baseelement.BackVideoParamType;
import com.cyvonex.studypad.aicourse.base.AICourseVideoData;

import java.util.ArrayList;
import java.util.List;

public class LivingVideoData extends AICourseVideoData {
    /**
     * These five live-room fields are filled only by the two constructors that take them, or by
     * their setters. AICourse fills them only for the vls command, with info stored as vlsInfo.
     */
    private String vlsInfo;
    private String action;
    private String enableAudio;
    private String enableVideo;
    private String streamId;
    /**
     * This callback is kept apart from callBack. AICourse sets it only for createMedias, so the
     * activity can tell which reply belongs to media creation.
     */
    private JSCallback createCallBack;


    /**
     * Holds the raw signal string exactly as the page sent it; nothing here parses it.
     */
    private String message;
    /**
     * AICourse sets this for the seek and vls commands; in every other case it stays null.
     */
    private JSCallback callBack;
    /**
     * This field is public and also has a setter. AICourse fills it only for the config command,
     * by parsing the same medias JSON a second time as BaseConfig.
     */
    public ArrayList<BaseConfig> baseConfig;

    private List<String> remixMedias;
    /**
     * Filled only for the remix command, which sends no media list or background.
     */
    private MixAudioBean mixAudioBean;
    private String remixAction;
    private String leaveRoomRouter;//教室跳转1对1路由地址

    public String getAction() {
        return action;
    }

    public ArrayList<BaseConfig> getBaseConfig() {
        return baseConfig;
    }

    public JSCallback getCallBack() {
        return callBack;
    }

    public JSCallback getCreateCallBack() {
        return createCallBack;
    }

    public String getEnableAudio() {
        return enableAudio;
    }

    public String getEnableVideo() {
        return enableVideo;
    }

    public String getLeaveRoomRouter() {
        return leaveRoomRouter;
    }

    public String getMessage() {
        return message;
    }

    public MixAudioBean getMixAudioBean() {
        return mixAudioBean;
    }

    public String getRemixAction() {
        return remixAction;
    }

    public List<String> getRemixMedias() {
        return remixMedias;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getVlsInfo() {
        return vlsInfo;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBaseConfig(ArrayList<BaseConfig> baseConfig) {
        this.baseConfig = baseConfig;
    }

    public void setCallBack(JSCallback callBack) {
        this.callBack = callBack;
    }

    public void setCreateCallBack(JSCallback createCallBack) {
        this.createCallBack = createCallBack;
    }

    public void setEnableAudio(String enableAudio) {
        this.enableAudio = enableAudio;
    }

    public void setEnableVideo(String enableVideo) {
        this.enableVideo = enableVideo;
    }

    public void setLeaveRoomRouter(String leaveRoomRouter) {
        this.leaveRoomRouter = leaveRoomRouter;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMixAudioBean(MixAudioBean mixAudioBean) {
        this.mixAudioBean = mixAudioBean;
    }

    public void setRemixAction(String remixAction) {
        this.remixAction = remixAction;
    }

    public void setRemixMedias(List<String> remixMedias) {
        this.remixMedias = remixMedias;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setVlsInfo(String vlsInfo) {
        this.vlsInfo = vlsInfo;
    }

    /**
     * Leaves every field null. Callers then pick the command with setCode and set only the fields
     * that command uses.
     */
    public LivingVideoData() {
    }

    /**
     * Calls no super constructor explicitly, so the inherited media fields come from
     * AICourseVideoData's no-arg constructor.
     */
    public LivingVideoData(String vlsInfo, String action, String enableAudio, String enableVideo, String streamId) {
        this.vlsInfo = vlsInfo;
        this.action = action;
        this.enableAudio = enableAudio;
        this.enableVideo = enableVideo;
        this.streamId = streamId;
    }

    /**
     * The first four arguments go unchanged to AICourseVideoData; the rest fill the live-room
     * fields.
     */
    public LivingVideoData(ArrayList<Media> medias, Background background, long canplayBufferLength, BackVideoParamType backVideoParamType, String vlsInfo, String action, String enableAudio, String enableVideo, String streamId) {
        super(medias, background, canplayBufferLength, backVideoParamType);
        this.vlsInfo = vlsInfo;
        this.action = action;
        this.enableAudio = enableAudio;
        this.enableVideo = enableVideo;
        this.streamId = streamId;
    }
}
