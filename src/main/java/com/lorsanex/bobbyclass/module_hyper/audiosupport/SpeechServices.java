/*
 * The hybrid screens' speech-evaluation service, one for the app. init readies it for a screen
 * (vad: the screen records by voice activity) on the app's evaluation engine
 * (evaluate.IscpEvaluateEngine).
 */
package com.lorsanex.bobbyclass.module_hyper.audiosupport;

import android.content.Context;

import com.cyvonex.libraryeva.core.engin.EvaluateEngin;

import evaluate.IscpEvaluateEngine;

public class SpeechServices {

    private static SpeechServices instance;

    private EvaluateEngin engine;
    private boolean vad;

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
}
