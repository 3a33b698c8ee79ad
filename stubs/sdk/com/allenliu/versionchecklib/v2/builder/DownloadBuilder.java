/*
 * Stand-in for CheckVersionLib's DownloadBuilder (com.allenliu.versionchecklib, not served by a
 * registry): downloads the package of a UIData with Android's DownloadManager into the download
 * folder, under a name carrying the newest version code, and hands the finished file to the
 * system installer. Progress shows in the system's download notification. Without a direct
 * download the user first confirms in a dialog showing the address. Unless a new download is
 * forced, a package already downloaded for that version is installed again without downloading.
 * A failed download shows a retry dialog when asked to.
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public class DownloadBuilder {
    private static final String PREFS = "version_checker_downloads";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private final UIData uiData;
    private boolean showDownloadFailDialog;
    private boolean showDownloadingDialog = true;
    private boolean forceRedownload;
    private Integer newestVersionCode;
    private String downloadAPKPath;
    private boolean directDownload;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean show) {
        this.showDownloadFailDialog = show;
        return this;
    }

    /** The progress is the download notification's in either case. */
    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        // The flag is stored but never read here, whereas CheckVersionLib shows its own progress
        // dialog during the download when it is set.
        this.showDownloadingDialog = show;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean force) {
        this.forceRedownload = force;
        return this;
    }

    public DownloadBuilder setNewestVersionCode(Integer versionCode) {
        this.newestVersionCode = versionCode;
        return this;
    }

    public DownloadBuilder setDownloadAPKPath(String path) {
        this.downloadAPKPath = path;
        return this;
    }

    public DownloadBuilder setDirectDownload(boolean direct) {
        this.directDownload = direct;
        return this;
    }

    public void executeMission(Context context) {
        if (directDownload) {
            download(context);
        } else {
            // The confirm dialog shows only the download address, while CheckVersionLib's dialog
            // shows the UIData's title and content.
            new AlertDialog.Builder(context)
                    .setMessage(uiData.getDownloadUrl())
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> download(context))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private void download(Context context) {
        Context app = context.getApplicationContext();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        String folder = downloadAPKPath != null ? downloadAPKPath : app.getExternalCacheDir() + "/upgrade/";
        File apk = new File(folder, app.getPackageName() + "_" + newestVersionCode + ".apk");
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long previous = prefs.getLong(apk.getAbsolutePath(), -1);
        if (!forceRedownload && previous >= 0 && apk.exists()
                && status(manager, previous) == DownloadManager.STATUS_SUCCESSFUL) {
            install(app, manager, previous);
            return;
        }
        if (previous >= 0) {
            manager.remove(previous);
        }
        apk.delete();
        apk.getParentFile().mkdirs();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uiData.getDownloadUrl()))
                .setDestinationUri(Uri.fromFile(apk))
                .setMimeType(APK_TYPE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        long id = manager.enqueue(request);
        prefs.edit().putLong(apk.getAbsolutePath(), id).apply();

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                app.unregisterReceiver(this);
                if (status(manager, id) == DownloadManager.STATUS_SUCCESSFUL) {
                    install(app, manager, id);
                } else if (showDownloadFailDialog) {
                    showFailDialog(context);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    private static int status(DownloadManager manager, long id) {
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        }
        return DownloadManager.STATUS_FAILED;
    }

    private static void install(Context app, DownloadManager manager, long id) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(manager.getUriForDownloadedFile(id), APK_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        app.startActivity(intent);
    }

    private void showFailDialog(Context context) {
        // Here a fail dialog needs a live Activity and is skipped for any other context, while
        // CheckVersionLib opens its own failure screen.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(uiData.getDownloadUrl())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> download(context))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
