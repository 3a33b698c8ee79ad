/*
 * Receives a download started by DownloadUtils: the body is written to FileUtils.getFile(url) on
 * the IO thread (progress in percent as it goes), then onSuccess runs on the main thread. A failed
 * request or write ends in onError and leaves no partial file behind.
 */
package com.cyvonex.study.network.callback;

import com.cyvonex.study.network.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

public abstract class FileCallBack<T> implements Observer<T> {

    private final String url;

    public FileCallBack(String url) {
        this.url = url;
    }

    public abstract void progress(int progress, String filename);

    public abstract void onSuccess(T response);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /**
     * Writes the body to the link's file; called by DownloadUtils on the IO thread.
     */
    public void saveFile(ResponseBody body) throws IOException {
        File file = FileUtils.getFile(url);
        File part = new File(file.getPath() + ".part");
        long total = body.contentLength();
        long done = 0;
        int last = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    final int percent = (int) (done * 100 / total);
                    if (percent != last) {
                        last = percent;
                        AndroidSchedulers.mainThread().scheduleDirect(() -> progress(percent, file.getName()));
                    }
                }
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        }
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("cannot save " + file);
        }
    }
}
