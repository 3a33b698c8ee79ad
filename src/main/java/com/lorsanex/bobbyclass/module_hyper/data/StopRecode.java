/*
 * Event a page posts through JS module "speecheva" (stop, vad_stop): recording stops; vad marks a voice-activity recording.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

import com.lorsanex.bobbyclass.module_hyper.base.BaseAudioRecodeType;

public class StopRecode extends BaseAudioRecodeType {

    public final String message;
    public final int code;
    public boolean vad;

    public StopRecode() {
        this("", 0);
    }

    public StopRecode(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public void setVad(boolean vad) {
        this.vad = vad;
    }
}
