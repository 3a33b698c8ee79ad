/*
 * Event a page posts through JS module "speecheva" (vad_start): voice-activity recording with sensitivity, silence and maximum durations (ms) and the audio format.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

import com.lorsanex.bobbyclass.module_hyper.base.BaseAudioRecodeType;

public class StartVad extends BaseAudioRecodeType {

    public final long vadSensivity;
    public final long vadDuration;
    public final long maxRecordDuration;
    public final String audioFormat;

    public StartVad(long vadSensivity, long vadDuration, long maxRecordDuration, String audioFormat) {
        this.vadSensivity = vadSensivity;
        this.vadDuration = vadDuration;
        this.maxRecordDuration = maxRecordDuration;
        this.audioFormat = audioFormat;
    }
}
