/*
 * Stand-in for the camera recorder view of the video-shooting module (a camera/GL recording engine
 * built on a GitHub-only recorder library that no registry serves): a plain view with the calls
 * the recording screen makes. There is no camera here, so recording captures nothing: a recording
 * stopped with save reports to the encoder listener that no video was saved (null path).
 */
package com.cyvonex.appengine.videoshooting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyvonex.appengine.videoshooting.encoder.OnEncoderLisener;

public class CameraRecordView extends FrameLayout {
    private String videoPath;
    private boolean frontCamera;
    private boolean beauty = true;
    private boolean recording;
    private OnEncoderLisener encoderLisener;

    public CameraRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void swapCamera() {
        frontCamera = !frontCamera;
    }

    public void swichBeauty(boolean on) {
        beauty = on;
    }

    public void setEncoderLisener(OnEncoderLisener encoderLisener) {
        this.encoderLisener = encoderLisener;
    }

    public void startRecord() {
        recording = true;
    }

    public void stopRecord(boolean save) {
        boolean wasRecording = recording;
        recording = false;
        if (save && wasRecording && encoderLisener != null) {
            encoderLisener.encodeStop(null);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
