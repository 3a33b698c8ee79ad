/*
 * Hears what the recording screen gave back (RecorderLauncher.onRecordResult): a video or photo
 * (type 1 or 2) with its file path, or an error message.
 */
package com.cyvonex.appengine.vkrecord;

public interface RecorderListener {
    void onGetResult(int type, String path);

    void onError(String message);
}
