/*
 * Downloads upgrade APKs with FileDownloader: prepare sets the downloader up for the screen that
 * offers the upgrade, download fetches the upgrade's address into its APK path and reports to the
 * given listener, release lets the downloader's service go once it is idle.
 */
package com.cyvonex.app.upgrade.api;

import com.cyvonex.app.upgrade.model.UpgradeInfo;
import com.cyvonex.study.utils.ApplicationHelper;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public class ApkDownloaderManager {

    private static final ApkDownloaderManager INSTANCE = new ApkDownloaderManager();

    public static ApkDownloaderManager getInstance() {
        return INSTANCE;
    }

    public static class DownloadRequest {
        public final UpgradeInfo info;

        public DownloadRequest(UpgradeInfo info) {
            this.info = info;
        }
    }

    public void prepare() {
        FileDownloader.setup(ApplicationHelper.getContext());
    }

    public void download(DownloadRequest request, FileDownloadListener listener) {
        String url = request.info.getData();
        FileDownloader.getImpl()
                .create(url)
                .setPath(ApkFileUtils.getApkPath(url))
                .setListener(listener)
                .start();
    }

    public void release() {
        FileDownloader.getImpl().unBindServiceIfIdle();
    }
}
