/*
 * One queued upload: the local file path and the key (file name) it is stored under.
 */
package cyvonex.app.uploadsdk.model;

public class UploadFile {
    private String fileName;
    private String uploadLocalPath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUploadLocalPath() {
        return uploadLocalPath;
    }

    public void setUploadLocalPath(String uploadLocalPath) {
        this.uploadLocalPath = uploadLocalPath;
    }
}
