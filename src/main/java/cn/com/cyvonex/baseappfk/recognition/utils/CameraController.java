/*
 * The camera of the adult check, over the platform camera and recorder: the front camera previews
 * on the dialog's texture view as soon as its surface is there, and a recording goes to a video
 * file in the check's own folder, beside the still frame the dialog saves. Recording start and
 * failure are reported to the dialog's RecognitionVideoCallBack; a device without a front camera
 * (or whose camera or recorder fails) reports errorRecognition.
 */
package cn.com.cyvonex.baseappfk.recognition.utils;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Size;
import android.view.TextureView;

import cn.com.cyvonex.baseappfk.recognition.iinterface.RecognitionVideoCallBack;
import cn.com.cyvonex.baseappfk.recognition.view.AutoTextureView;

import java.io.File;
import java.io.IOException;

/**
 * Calls need one order: getInstance with the current activity, then the callback and
 * setPrepareSize, then initCamera, then startRecordingVideo and later stopRecordingVideo.
 * startRecordingVideo uses the camera that initCamera opened; without one it only reports
 * errorRecognition. The one shared instance keeps the camera, the recorder and the recording flag
 * between those calls. The recorder borrows the camera only while it records: the camera is
 * unlocked for the recorder and locked back when the recorder is released. Paths hang off the
 * latest activity's cache folder, so each recording replaces the previous video.mp4.
 */
public class CameraController {

    /**
     * 1024 * 1024 = 1,048,576 bits per second, the rate used until setPrepareSize parses another.
     */
    private static final int DEFAULT_BIT_RATE = 1024 * 1024;

    /**
     * One instance for the process; getInstance swaps in each caller's activity, which the folder
     * paths then use.
     */
    private static CameraController sInstance;

    /**
     * Non-null only from startRecordingVideo until the recording is stopped or fails;
     * releaseRecorder clears it.
     */
    public MediaRecorder mMediaRecorder;

    private Activity mActivity;
    private Camera mCamera;
    /**
     * -1 means no front camera has been found; openCamera keeps the last front-facing index it
     * sees.
     */
    private int mCameraId = -1;
    /**
     * Stays 640 by 480 until an opened camera reports its own preview size.
     */
    private Size mPreviewSize = new Size(640, 480);
    private int mBitRate = DEFAULT_BIT_RATE;
    /**
     * True only between a successful recorder start and the next stop, error or setStart(false).
     */
    private boolean mStart;
    private RecognitionVideoCallBack mRecognitionVideoCallBack;

    private CameraController(Activity activity) {
        mActivity = activity;
    }

    public static synchronized CameraController getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new CameraController(activity);
        }
        // The activity is replaced on every call, so the paths follow the most recent caller.
        sInstance.mActivity = activity;
        return sInstance;
    }

    /** The recording's video bit rate, in bits per second; an empty or bad value keeps 1 Mbit/s. */
    public void setPrepareSize(String bps) {
        // Reset first, so a bad value after a good one falls back to the default rather than
        // keeping the earlier rate; " 800000 " gives 800000, "abc" gives 1048576.
        mBitRate = DEFAULT_BIT_RATE;
        if (!TextUtils.isEmpty(bps)) {
            try {
                mBitRate = Integer.parseInt(bps.trim());
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public void setmRecognitionVideoCallBack(RecognitionVideoCallBack callBack) {
        mRecognitionVideoCallBack = callBack;
    }

    /** Opens the front camera on the view's surface when it is available, and closes it with it. */
    public void initCamera(AutoTextureView textureView) {
        TextureView.SurfaceTextureListener listener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                openCamera(surface);
                // The ratio is given as height by width because the preview is turned 90 degrees:
                // a 640x480 preview is laid out as a 480:640 portrait view.
                textureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                releaseCamera();
                // Returning true lets the view release the SurfaceTexture itself once the camera
                // is closed.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        };
        textureView.setSurfaceTextureListener(listener);
        // A surface that already exists brings no onSurfaceTextureAvailable call, so the camera is
        // opened here directly.
        if (textureView.isAvailable()) {
            listener.onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    private void openCamera(SurfaceTexture surface) {
        // Closes any camera already open, so a second available surface does not try to open the
        // same camera twice.
        releaseCamera();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // With several front cameras, the last one listed wins.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCameraId = i;
            }
        }
        if (mCameraId < 0) {
            return;
        }
        try {
            mCamera = Camera.open(mCameraId);
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            if (size != null) {
                mPreviewSize = new Size(size.width, size.height);
            }
            // Turns the front camera's preview to portrait.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewTexture(surface);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // On any failure the camera is closed, leaving mCamera null so startRecordingVideo
            // reports errorRecognition.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    public void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    /** Starts recording to getVideoPath(); reports startRecognition, or errorRecognition. */
    public void startRecordingVideo() {
        if (mCamera == null) {
            reportError();
            return;
        }
        // The output file's folder must exist before the recorder opens the file.
        new File(getmFolderPath()).mkdirs();
        try {
            // The camera must be unlocked before MediaRecorder.setCamera can use it;
            // releaseRecorder locks it back.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Sources have to be set before the profile, and the profile brings its own bit rate,
            // so the configured rate is applied after it to override it.
            mMediaRecorder.setProfile(CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_LOW));
            mMediaRecorder.setVideoEncodingBitRate(mBitRate);
            // Tags the clip as turned 270 degrees so players show the front camera's picture
            // upright.
            mMediaRecorder.setOrientationHint(270);
            mMediaRecorder.setOutputFile(getVideoPath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // Releases the half-built recorder and relocks the camera before reporting, so a retry
            // starts from a locked camera.
            releaseRecorder();
            reportError();
            return;
        }
        // Set only after start succeeded, so isStart is true only while a recording runs.
        mStart = true;
        if (mRecognitionVideoCallBack != null) {
            mRecognitionVideoCallBack.startRecognition();
        }
    }

    /** Stops the recording; with preview true the camera previews again (the clip is abandoned). */
    public void stopRecordingVideo(boolean preview) {
        mStart = false;
        if (mMediaRecorder != null) {
            try {
                // stop throws when too little has been recorded; the recorder is released either
                // way.
                mMediaRecorder.stop();
            } catch (RuntimeException ignored) {
            }
            releaseRecorder();
        }
        if (preview) {
            startPreview();
        }
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            try {
                // Takes the camera back from the recorder so preview and a later recording can use
                // it.
                mCamera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void reportError() {
        mStart = false;
        if (mRecognitionVideoCallBack != null) {
            mRecognitionVideoCallBack.errorRecognition();
        }
    }

    public boolean isStart() {
        return mStart;
    }

    public void setStart(boolean start) {
        mStart = start;
    }

    public String getmFolderPath() {
        // getImagePath and getVideoPath use fixed names inside this folder, so each check
        // overwrites the last one's files.
        return new File(mActivity.getCacheDir(), "recognition").getAbsolutePath();
    }

    public String getImagePath() {
        return getmFolderPath() + File.separator + "image.jpg";
    }

    public String getVideoPath() {
        return getmFolderPath() + File.separator + "video.mp4";
    }

    public Size getmPreviewSize() {
        return mPreviewSize;
    }
}
