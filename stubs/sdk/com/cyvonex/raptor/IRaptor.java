/*
 * Stand-in for the maker's Raptor live-classroom engine (com.cyvonex.raptor), which no registry serves: the
 * engine's controls as the classroom page drives them through app.raptor.RaptorJsBridge.
 */
package com.cyvonex.raptor;

import com.cyvonex.raptor.interfaces.AppCmdCallback;
import com.cyvonex.raptor.interfaces.AudioDataCallBack;
import com.cyvonex.raptor.interfaces.CameraCtrlResponseCallback;
import com.cyvonex.raptor.interfaces.ClassroomStateCallback;
import com.cyvonex.raptor.interfaces.MicCtrlResponseCallback;
import com.cyvonex.raptor.interfaces.SignalCallback;
import com.cyvonex.raptor.interfaces.SpeakerCtrlResponseCallback;
import com.cyvonex.raptor.interfaces.VideoDataCallBack;

/**
 * Declares the engine as plain calls: most setup and control calls take one JSON string, and each
 * register method hands the engine one callback for one kind of event.
 */
public interface IRaptor {
    void createEngine(int appType, int roomType);

    void destroyEngine();

    void registerClassroomStateCallback(ClassroomStateCallback callback);

    void registerAppCmdCallback(AppCmdCallback callback);

    void registerCameraCtrlResponseCallback(CameraCtrlResponseCallback callback);

    void registerMicCtrlResponseCallback(MicCtrlResponseCallback callback);

    void registerSpeakerCtrlResponseCallback(SpeakerCtrlResponseCallback callback);

    void registerSignalCallback(SignalCallback callback);

    void registerVideoDataCallBack(VideoDataCallBack callback);

    void registerAudioDataCallBack(AudioDataCallBack callback);

    void setHostAddress(String address);

    void initClassroom(String json);

    void startClassroom(String json);

    void enterClassroom(String json);

    void exitClassroom();

    String getVersion();

    void setSdkMode(int mode);

    void setQOEMode(boolean enable);

    void setAccessToken(String token);

    void setSpeakerMediaMode(boolean enable);

    void setPROXY(boolean flag, String ip, int port);

    void roomCtrl(String json);

    void cameraCtrl(String json);

    void micCtrl(String json);

    void speakerCtrl(String json);

    void externalCtrl(String json);

    void sendSignalMsg(String json);
}
