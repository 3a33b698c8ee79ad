/*
 * The hybrid screens' speech-evaluation service, one for the app. init readies it for a screen
 * (vad: the screen records by voice activity) on the app's evaluation engine
 * (evaluate.IscpEvaluateEngine). start evaluates a reference text over a recording of the given
 * seconds; the engine's messages go out as EventBus events: a result as SpeechResult, a stop as
 * StopRecode, a failure as ErrorRecode. stop ends the recording (its result still comes), reset
 * drops the evaluation.
 */
package com.lorsanex.bobbyclass.module_hyper.audiosupport;

import android.content.Context;

import com.cyvonex.libraryeva.core.engin.EvaluateEngin;
import com.cyvonex.libraryeva.listener.UploadCallback;
import com.cyvonex.libraryeva.model.EvMessage;
import com.cyvonex.libraryeva.model.EvMessageType;
import com.cyvonex.libraryeva.model.EvResult;
import com.cyvonex.libraryeva.model.EvaluateParam;
import com.cyvonex.libraryeva.model.RefTextType;
import com.lorsanex.bobbyclass.module_hyper.data.ErrorRecode;
import com.lorsanex.bobbyclass.module_hyper.data.SpeechResult;
import com.lorsanex.bobbyclass.module_hyper.data.StopRecode;

import org.greenrobot.eventbus.EventBus;

import evaluate.IscpEvaluateEngine;
import rx.Subscription;

public class SpeechServices {

    private static SpeechServices instance;

    private EvaluateEngin engine;
    private boolean vad;
    private Subscription evaluation;

    public static synchronized SpeechServices getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechServices();
        }
        return instance;
    }

    public void init(boolean vad) {
        this.vad = vad;
        engine = IscpEvaluateEngine.getInstance();
    }

    public void start(String content, int seconds, boolean vad, RefTextType type, boolean constant, UploadCallback callback) {
        this.vad = vad;
        drop();
        evaluation = engine.start(new EvaluateParam(content, seconds, type, constant), callback)
                .subscribe(this::deliver, error -> EventBus.getDefault().post(new ErrorRecode()));
    }

    private void deliver(EvMessage message) {
        if (message.getType() == EvMessageType.result) {
            EvResult result = (EvResult) message.getData();
            EventBus.getDefault().post(new SpeechResult(result.getScore(), result.getWavFile().getPath(), result.getAudioUrl()));
        } else if (message.getType() == EvMessageType.stoped) {
            StopRecode stop = new StopRecode();
            stop.setVad(vad);
            EventBus.getDefault().post(stop);
        }
    }

    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    public void reset() {
        drop();
        if (engine != null) {
            engine.reset();
        }
    }

    private void drop() {
        if (evaluation != null) {
            evaluation.unsubscribe();
            evaluation = null;
        }
    }
}
