/*
 * Outcome of an upload of the upload SDK: a failure with its status code and message, the upload
 * done, and the progress in percent.
 */
package cyvonex.app.uploadsdk.interfaces;

public interface IUploadCallback {
    void onFail(int statusCode, String errorMsg);

    void onSuccess(int index);

    void updataProgress(int progress);
}
