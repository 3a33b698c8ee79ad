/*
 * Event with the result of a speech evaluation (SpeechServices): its score, the recording's WAV file
 * and the address its recording plays from.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

import com.lorsanex.bobbyclass.module_hyper.base.BaseAudioRecodeType;

public class SpeechResult extends BaseAudioRecodeType {

    public final float score;
    public final String wavPath;
    public final String url;

    public SpeechResult(float score, String wavPath, String url) {
        this.score = score;
        this.wavPath = wavPath;
        this.url = url;
    }
}
