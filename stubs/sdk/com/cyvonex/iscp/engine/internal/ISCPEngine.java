/*
 * Stand-in for the ISCP speech-evaluation engine (com.cyvonex.iscp), which no registry serves. It has
 * no recogniser: an evaluation records the microphone (android.media.AudioRecord, 16 kHz mono) for
 * the parameters' length in seconds or until it is stopped, keeps the recording as a WAV file and
 * scores it by how much of it holds voice: the share of 50 ms frames louder than a floor, 0 to 100.
 * Each word of the reference text gets that score. A microphone that can't be opened fails the
 * evaluation; a reset drops the one running without a result.
 */
package com.cyvonex.iscp.engine.internal;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.cyvonex.libraryeva.listener.UploadCallback;
import com.cyvonex.libraryeva.model.EvaluateParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ISCPEngine {
    private static final ISCPEngine INSTANCE = new ISCPEngine();
    private static final int RATE = 16000;
    private static final int FRAME = RATE / 20;
    private static final double VOICE_FLOOR = 500;

    /** The running evaluation's number; a stop or reset ends only the one it names. */
    private volatile int current;
    private volatile int stopped;
    private volatile int dropped;
    private volatile boolean recording;

    public static ISCPEngine getInstance() {
        return INSTANCE;
    }

    public void startEvaluate(EvaluateParam param, ISCPService.EvaluateCallback callback, UploadCallback uploadCallback) {
        int run = ++current;
        new Thread(() -> evaluate(run, param, callback), "iscp-evaluate").start();
    }

    public boolean stopEvaluate(boolean cancel) {
        if (!recording) {
            return false;
        }
        stopped = current;
        return true;
    }

    public void reset() {
        stopped = current;
        dropped = current;
    }

    private void evaluate(int run, EvaluateParam param, ISCPService.EvaluateCallback callback) {
        AudioRecord recorder;
        try {
            int buffer = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), FRAME * 4);
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, buffer);
        } catch (RuntimeException e) {
            callback.onError(-1, "microphone unavailable");
            return;
        }
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            callback.onError(-1, "microphone unavailable");
            return;
        }
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        short[] frame = new short[FRAME];
        long samples = (long) param.getDuration() * RATE;
        int frames = 0;
        int voiced = 0;
        recorder.startRecording();
        recording = true;
        callback.onRecordStart();
        while (stopped != run && pcm.size() / 2 < samples) {
            int read = recorder.read(frame, 0, FRAME);
            if (read <= 0) {
                break;
            }
            double sum = 0;
            ByteBuffer bytes = ByteBuffer.allocate(read * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < read; i++) {
                sum += (double) frame[i] * frame[i];
                bytes.putShort(frame[i]);
            }
            pcm.write(bytes.array(), 0, read * 2);
            double rms = Math.sqrt(sum / read);
            callback.onVolume((float) rms);
            frames++;
            if (rms > VOICE_FLOOR) {
                voiced++;
            }
        }
        recorder.stop();
        recorder.release();
        recording = false;
        callback.onRecordStop();
        if (dropped == run) {
            return;
        }
        try {
            File wav = File.createTempFile("iscp-", ".wav");
            writeWav(wav, pcm.toByteArray());
            int score = frames == 0 ? 0 : voiced * 100 / frames;
            callback.onResult(result(param.getRefText(), score, pcm.size() / 2 * 1000L / RATE, wav).toString(),
                    wav.getPath(), wav.getPath());
        } catch (IOException | JSONException e) {
            callback.onError(-2, "recording not kept: " + e.getMessage());
        }
    }

    /** The result in the engine's JSON form: overall score, length, the recording and one entry a word. */
    private static JSONObject result(String refText, int score, long millis, File wav) throws JSONException {
        String text = refText == null ? "" : refText;
        try {
            text = new JSONObject(text).optString("text", text);
        } catch (JSONException notJson) {
            // a plain reference text
        }
        JSONArray details = new JSONArray();
        for (String word : text.trim().split("\\s+")) {
            if (!word.isEmpty()) {
                details.put(new JSONObject().put("char", word).put("score", score));
            }
        }
        JSONObject view = new JSONObject().put("overall", score).put("recordDuration", millis)
                .put("audioUrl", wav.getPath()).put("details", details);
        return new JSONObject().put("last", true).put("view", view);
    }

    private static void writeWav(File file, byte[] pcm) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        }
    }
}
