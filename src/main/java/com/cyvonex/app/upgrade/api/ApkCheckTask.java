/*
 * Verifies a downloaded upgrade APK off the main thread (AppUtils.verifyApk against the upgrade's
 * md5 and the running app) and reports pass or error on the main thread. A passing APK also clears
 * the older downloads beside it.
 */
package com.cyvonex.app.upgrade.api;

import android.os.AsyncTask;

import com.cyvonex.app.upgrade.model.UpgradeInfo;
import com.cyvonex.study.utils.ApplicationHelper;

import app.upgrade.AppUtils;

public class ApkCheckTask extends AsyncTask<UpgradeInfo, Void, Boolean> {

    public interface ApkCheckCallback {
        void checkPass();

        void checkError();
    }

    private final ApkCheckCallback callback;
    private String apkPath;

    public ApkCheckTask(ApkCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(UpgradeInfo... infos) {
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return false;
        }
        apkPath = ApkFileUtils.getApkPath(infos[0].getData());
        return AppUtils.verifyApk(ApplicationHelper.getContext(), apkPath, infos[0].getMd5());
    }

    @Override
    protected void onPostExecute(Boolean pass) {
        if (Boolean.TRUE.equals(pass)) {
            AppUtils.deleteOtherApks(apkPath);
            callback.checkPass();
        } else {
            callback.checkError();
        }
    }
}
