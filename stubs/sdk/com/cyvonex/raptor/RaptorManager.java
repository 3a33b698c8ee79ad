/*
 * Stand-in for the maker's Raptor live-classroom engine (com.cyvonex.raptor), which no registry serves. The
 * one engine instance keeps what the page sets (host, token, modes, proxy) and the callbacks it
 * registers; there is no media or classroom connection, so no classroom state is ever reported
 * and control calls change nothing.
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
 * getRaptor returns the same Engine each time, built once when the class initialises, so every
 * caller shares its fields. Each register method keeps only the latest callback, replacing any
 * earlier one. destroyEngine clears the created flag and all callbacks but leaves host, token,
 * modes and proxy as they were set, and getVersion gives a fixed string.
 */
public class RaptorManager {
    private static final Engine ENGINE = new Engine();

    public static IRaptor getRaptor() {
        return ENGINE;
    }

    static final class Engine implements IRaptor {
        boolean created;
        int appType;
        int roomType;
        String hostAddress;
        String accessToken;
        int sdkMode;
        boolean qoeMode;
        boolean speakerMediaMode;
        boolean proxyOn;
        String proxyIp;
        int proxyPort;
        ClassroomStateCallback classroomStateCallback;
        AppCmdCallback appCmdCallback;
        CameraCtrlResponseCallback cameraCallback;
        MicCtrlResponseCallback micCallback;
        SpeakerCtrlResponseCallback speakerCallback;
        SignalCallback signalCallback;
        VideoDataCallBack videoDataCallBack;
        AudioDataCallBack audioDataCallBack;

        @Override public void createEngine(int appType, int roomType) { created = true; this.appType = appType; this.roomType = roomType; }
        @Override public void destroyEngine() {
            created = false;
            classroomStateCallback = null;
            appCmdCallback = null;
            cameraCallback = null;
            micCallback = null;
            speakerCallback = null;
            signalCallback = null;
            videoDataCallBack = null;
            audioDataCallBack = null;
        }
        @Override public void registerClassroomStateCallback(ClassroomStateCallback callback) { classroomStateCallback = callback; }
        @Override public void registerAppCmdCallback(AppCmdCallback callback) { appCmdCallback = callback; }
        @Override public void registerCameraCtrlResponseCallback(CameraCtrlResponseCallback callback) { cameraCallback = callback; }
        @Override public void registerMicCtrlResponseCallback(MicCtrlResponseCallback callback) { micCallback = callback; }
        @Override public void registerSpeakerCtrlResponseCallback(SpeakerCtrlResponseCallback callback) { speakerCallback = callback; }
        @Override public void registerSignalCallback(SignalCallback callback) { signalCallback = callback; }
        @Override public void registerVideoDataCallBack(VideoDataCallBack callback) { videoDataCallBack = callback; }
        @Override public void registerAudioDataCallBack(AudioDataCallBack callback) { audioDataCallBack = callback; }
        @Override public void setHostAddress(String address) { hostAddress = address; }
        @Override public void initClassroom(String json) { }
        @Override public void startClassroom(String json) { }
        @Override public void enterClassroom(String json) { }
        @Override public void exitClassroom() { }
        @Override public String getVersion() { return "stand-in"; }
        @Override public void setSdkMode(int mode) { sdkMode = mode; }
        @Override public void setQOEMode(boolean enable) { qoeMode = enable; }
        @Override public void setAccessToken(String token) { accessToken = token; }
        @Override public void setSpeakerMediaMode(boolean enable) { speakerMediaMode = enable; }
        @Override public void setPROXY(boolean flag, String ip, int port) { proxyOn = flag; proxyIp = ip; proxyPort = port; }
        @Override public void roomCtrl(String json) { }
        @Override public void cameraCtrl(String json) { }
        @Override public void micCtrl(String json) { }
        @Override public void speakerCtrl(String json) { }
        @Override public void externalCtrl(String json) { }
        @Override public void sendSignalMsg(String json) { }
    }
}
