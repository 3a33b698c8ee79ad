/*
 * Runs a foreground service that keeps the audio player's notification on screen. Each start
 * command records its id, creates the notification builder and click-event helpers if they are
 * missing, and then does one of two things: on the `NOTIFICATION_CLOSE` action it tears everything
 * down and stops; on any other intent, including a null one, it shows or refreshes the
 * notification. `onCreate` sets up the notification channel on Android O and later. Binding is not
 * supported, so the service is driven only by start intents.
 */
package com.cyvonex.app.lib.audio.player.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyvonex.app.lib.audio.player.notification.AudioNotificationBuilder;
import com.cyvonex.app.lib.audio.player.notification.AudioNotificationClickEvent;

/**
 * @Description: 音频播放的前台service
 */

public class AudioService extends Service {
    public static final String TAG = "AudioService";

    public AudioNotificationBuilder notificationBuilder;
    public AudioNotificationClickEvent clickEvent;

    public static final String NOTIFICATION_UPDATE = "notification_update";
    public static final String NOTIFICATION_CLOSE = "notification_close";

    /**
     * Stays -1 until the first start command. `stopSelf(int)` stops the service only when this
     * matches the most recent start id, so a newer start that arrives first keeps the service
     * alive.
     */
    public int lastStartId = -1;

    public final void stopAudioService() {
        if (clickEvent != null) {
            clickEvent.stop();
        }
        // This needs `notificationBuilder` to be non-null. In the shown code that holds, because
        // this method is reached only through `handleCommand`, which runs after `initHelpers`.
        showNotification(); // 隐藏前先更新

        // Clearing both helpers means the next start command builds new ones and registers the
        // click event again.
        notificationBuilder = null;
        clickEvent = null;

        // Passing `true` also removes the notification, so the refresh just above is the last one
        // shown.
        stopForeground(true);
        stopSelf(lastStartId);
    }

    public final void showNotification() {
        // The fixed id 10001 makes every call replace the same notification instead of adding a
        // new one.
        startForeground(10001, notificationBuilder.createNotification());
    }

    public final void handleCommand(Intent intent) {
        // A null intent, such as the one a sticky restart delivers, takes the show branch.
        if (intent != null && NOTIFICATION_CLOSE.equals(intent.getAction())) {
            stopAudioService();
        } else {
            showNotification();
        }
    }

    public final void initHelpers() {
        // Both helpers are created lazily. Repeated start commands reuse them, so the click event
        // is registered only once per service run.
        if (notificationBuilder == null) {
            notificationBuilder = new AudioNotificationBuilder();
            notificationBuilder.setContext(getApplicationContext());
        }
        if (clickEvent == null) {
            clickEvent = new AudioNotificationClickEvent();
            clickEvent.register(getApplicationContext());
        }
    }

    public final void createNotificationChannel() {
        // Notification channels exist only from API 26. On older devices this step is skipped and
        // the notification is built without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nNotifyMgr == null) {
                return;
            }
            NotificationChannel channel = new NotificationChannel(NotificationChannelConfig.ChannelConfig.id, NotificationChannelConfig.ChannelConfig.name, NotificationChannelConfig.ChannelConfig.importance);
            channel.setDescription(NotificationChannelConfig.ChannelConfig.description);
            nNotifyMgr.createNotificationChannel(channel);
        }
    }

    @Override
    public void onCreate() {

        super.onCreate();

        createNotificationChannel();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flag, startId);
        // The id is stored before `handleCommand`, so a close command stops the service with the
        // id of that same start.
        this.lastStartId = startId;

        initHelpers();
        handleCommand(intent);

        /**
         * START_STICKY：服务被系统杀掉后，系统会重新拉起该Service并重新执行onStartCommand，
         * 此时传入的intent可能是null
         */
        return START_STICKY;
    }
}
