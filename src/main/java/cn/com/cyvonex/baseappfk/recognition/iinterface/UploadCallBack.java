/*
 * Told by the camera-check dialog when the check is passed (adult confirmed or promised).
 */
package cn.com.cyvonex.baseappfk.recognition.iinterface;

public interface UploadCallBack {

    void uploadSuccess();
}
