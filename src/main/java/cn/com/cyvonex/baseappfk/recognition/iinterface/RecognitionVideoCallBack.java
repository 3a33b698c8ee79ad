/*
 * How CameraController reports back to the camera-check dialog: recording has begun, recording
 * could not start, or the check is to be passed without a recording.
 */
package cn.com.cyvonex.baseappfk.recognition.iinterface;

public interface RecognitionVideoCallBack {

    void startRecognition();

    void errorRecognition();

    void filedRecognition();
}
