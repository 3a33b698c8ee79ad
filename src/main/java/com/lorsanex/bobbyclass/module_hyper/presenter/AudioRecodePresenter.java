/*
 * Recorder of a hybrid screen: the page's speech events (JS module "speecheva") configure, start,
 * stop and reset its recording, and an error ends it; the evaluation is SpeechServices' part.
 */
package com.lorsanex.bobbyclass.module_hyper.presenter;

import android.app.Activity;

import com.cyvonex.study.utils.Vklogger;
import com.lorsanex.bobbyclass.module_hyper.base.BaseAudioRecodeType;
import com.lorsanex.bobbyclass.module_hyper.data.ConfigRecode;
import com.lorsanex.bobbyclass.module_hyper.data.ErrorRecode;
import com.lorsanex.bobbyclass.module_hyper.data.ResetAudio;
import com.lorsanex.bobbyclass.module_hyper.data.StartRecode;
import com.lorsanex.bobbyclass.module_hyper.data.StartVad;
import com.lorsanex.bobbyclass.module_hyper.data.StopRecode;
import com.lorsanex.bobbyclass.module_hyper.view.ComWebActivityView;

/**
 * Tracks the recording state of a hybrid page's speech session from the events handed to
 * handleLogin, keeping the last configuration and whether a recording is running.
 */
public class AudioRecodePresenter {

    private final Activity activity;
    private final ComWebActivityView view;
    private ConfigRecode config;
    /**
     * True after StartRecode or StartVad, false after StopRecode, ResetAudio or ErrorRecode; any
     * other event type leaves it as it was.
     */
    private boolean recording;

    public AudioRecodePresenter(Activity activity, ComWebActivityView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * The type must not be null, because the log line reads its class. For example, ConfigRecode
     * followed by StartVad stores the config and then sets the flag to true.
     */
    public void handleLogin(BaseAudioRecodeType type) {
        if (type instanceof ConfigRecode) {
            config = (ConfigRecode) type;
        } else if (type instanceof StartRecode || type instanceof StartVad) {
            recording = true;
        } else if (type instanceof StopRecode || type instanceof ResetAudio || type instanceof ErrorRecode) {
            recording = false;
        }
        // Written after the update, so the log shows the state this event leaves behind.
        Vklogger.e("录音 " + type.getClass().getSimpleName() + " 录音中:" + recording);
    }
}
