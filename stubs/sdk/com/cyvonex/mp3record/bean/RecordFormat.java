/*
 * Stand-in for the maker's MP3 recording library (com.cyvonex.mp3record), which no registry serves: the
 * recording format, by default 16 kHz mono 16-bit PCM from the microphone, encoded as 32 kbit/s
 * MP3 at LAME quality 7.
 */
package com.cyvonex.mp3record.bean;

import android.media.AudioFormat;
import android.media.MediaRecorder;

public class RecordFormat {
    public int getAudioRecordSource() {
        return MediaRecorder.AudioSource.MIC;
    }

    public int getRecordSampleRate() {
        return 16000;
    }

    public int getChannelConfig() {
        return AudioFormat.CHANNEL_IN_MONO;
    }

    public int getChannelNum() {
        return 1;
    }

    public int getPcmFormat() {
        return AudioFormat.ENCODING_PCM_16BIT;
    }

    public int getBytesPerFrame() {
        return 2;
    }

    public int getBitRate() {
        return 32;
    }

    public int getMp3Quality() {
        return 7;
    }
}
