/*
 * Builds the ongoing system notification that mirrors APK download progress for one download id.
 * The constructor creates the notification channel on Android O and later before building against
 * the same channel id, and uses the app's launcher icon as both small and large icon. Each show
 * call recomputes the percentage from the byte counts held by the base item and posts under the
 * same id, so the entry updates in place instead of stacking.
 */
package com.cyvonex.app.upgrade.views;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import com.liulishuo.filedownloader.notification.BaseNotificationItem;

public class UpgradeNotification extends BaseNotificationItem {

    /**
     * The same id is used for both channel creation and the builder; changing one without the
     * other would post to a channel that doesn't exist.
     */
    private static final String CHANNEL_ID = "2";
    public NotificationCompat.Builder builder;

    public UpgradeNotification(int id, String titleString, String content) {
        super(id, titleString, content);

        createChannel();

        builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext(), CHANNEL_ID);

        final int smallIconId = FileDownloadHelper.getAppContext().getApplicationInfo().icon;
        final Bitmap largeIcon = BitmapFactory.decodeResource(FileDownloadHelper.getAppContext().getResources(),
                smallIconId);

        builder.setDefaults(Notification.DEFAULT_LIGHTS)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentTitle(getTitle())
                .setContentText(content)
                .setLargeIcon(largeIcon)
                .setSmallIcon(smallIconId);
    }

    /**
     * Notification channels exist only from API 26, so older devices skip this; it also returns
     * when the base item has no manager.
     */
    public final void createChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        if (this.getManager() == null) {
            return;
        }

        CharSequence name = "应用升级通知";
        String description = "";
        // Low importance keeps the progress updates silent.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
        channel.setDescription(description);

        this.getManager().createNotificationChannel(channel);
    }

    @Override
    public void show(boolean ticker, int soFar, boolean completed) {
        // Double math avoids int overflow; for example, 6,000,000 of 24,000,000 bytes gives 25,
        // shown as the title followed by " 25%".
        int progress = (int) (100.0 * getSofar() / getTotal());
        builder.setContentTitle(getTitle() + " " + progress + "%")
                .setContentText("");
        if (ticker) {
            builder.setTicker(getTitle());
        }
        // The bar stays indeterminate until completed is true.
        builder.setProgress(getTotal(), getSofar(), !completed);

        final NotificationManager notificationManager = getManager();
        final int notificationId = getId();
        final Notification notification = builder.build();
        notificationManager.notify(notificationId, notification);
        // Analytics hook, called after the notification is posted.
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }
}
