/*
 * Builds the custom RemoteViews notification for the player from AudioPlayerController's current
 * state: the song title, the play/pause icon and the source page. It wires play/pause, next and
 * close to broadcasts that AudioNotificationClickEvent handles. The content click goes to
 * AudioDispatchActivity. The cover image loads asynchronously through Glide into a NotificationTarget
 * target, which gets its own built copy of the notification and the fixed id 10001. context must
 * be set through setContext before createNotification, because every step reads it.
 */
package com.cyvonex.app.lib.audio.player.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyvonex.app.lib.audio.player.R;
import com.cyvonex.app.lib.audio.player.model.SongModel;

import com.cyvonex.study.utils.ApplicationHelper;
import app.audio.AudioPlayerController;

import com.bumptech.glide.request.target.NotificationTarget;

public class AudioNotificationBuilder {

    /**
     * Broadcast action names shared by the PendingIntents here and the IntentFilter in
     * AudioNotificationClickEvent; changing one breaks the buttons unless both sides match.
     */
    public static final String AUDIO_PLAYER_OPERATION_START = "com.cyvonex.app.action.AUDIO_PLAYER_OPERATION_START";
    public static final String AUDIO_PLAYER_OPERATION_PAUSE = "com.cyvonex.app.action.AUDIO_PLAYER_OPERATION_PAUSE";
    public static final String AUDIO_PLAYER_OPERATION_PRE = "com.cyvonex.app.action.AUDIO_PLAYER_OPERATION_PRE";
    public static final String AUDIO_PLAYER_OPERATION_NEXT = "com.cyvonex.app.action.AUDIO_PLAYER_OPERATION_NEXT";
    public static final String AUDIO_PLAYER_OPERATION_CLOSE = "com.cyvonex.app.action.AUDIO_PLAYER_OPERATION_CLOSE";
    public static final String AUDIO_PLAYER_OPERATION_PLAY_PAUSE = "com.cyvonex.app.action.AUDIO_PLAYER_OPERATION_PLAY_PAUSE";
    /**
     * Used as the activity intent's action and checked in AudioDispatchActivity.onCreate; the
     * value's case differs from the other constants, so it must be copied exactly.
     */
    public static final String AUDIO_PLAYER_OPERATION_TARGET = "com.cyvonex.app.action.Audio_PLAYER_OPERATION_TARGET";

    /**
     * Passed only to the NotificationTarget, together with the notification copy it receives.
     */
    private static final int AUDIO_PLAYER_NOTIFICATION_ID = 10001;
    public Context context;

    @NonNull
    public Notification createNotification() {
        RemoteViews notificationView = new RemoteViews(context.getPackageName(), R.layout.m_audio_fm_audio_notification);
        SongModel song = AudioPlayerController.initWithContext(context).getCurrentSong();
        // With no current song, the fallback text reports that song information could not be
        // loaded; otherwise both names fill the format resource.
        String songName = song == null ? "获取歌曲信息失败" : context.getResources().getString(R.string.m_audioplay_notification_song_name, song.getCname(), song.getEname());
        notificationView.setTextViewText(R.id.notification_content_tv, songName);

        Intent playPauseOperation = new Intent(AUDIO_PLAYER_OPERATION_PLAY_PAUSE);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, playPauseOperation, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Every broadcast PendingIntent uses request code 0, and they stay separate only because
        // their actions differ. FLAG_UPDATE_CURRENT reuses and updates a matching existing one,
        // and FLAG_IMMUTABLE stops receivers from filling in the intent.
        PendingIntent playPauseOperationIntent = PendingIntent.getBroadcast(context, 0, playPauseOperation, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(playPauseOperationIntent, context, 0, playPauseOperation, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The icon shows the controller's state at build time; a new notification must be built to
        // flip it after playback changes.
        int playPauseResourceId = AudioPlayerController.initWithContext(context).isPlaying() ? R.drawable.m_audio_fm_notification_pause : R.drawable.m_audio_fm_notification_play;
        notificationView.setImageViewResource(R.id.notification_play_pause_iv, playPauseResourceId);
        notificationView.setOnClickPendingIntent(R.id.notification_play_pause_iv, playPauseOperationIntent);

        Intent nextOperation = new Intent(AUDIO_PLAYER_OPERATION_NEXT);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, nextOperation, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent nextOperationIntent = PendingIntent.getBroadcast(context, 0, nextOperation, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(nextOperationIntent, context, 0, nextOperation, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationView.setOnClickPendingIntent(R.id.notification_next_iv, nextOperationIntent);

        Intent closeOperation = new Intent(AUDIO_PLAYER_OPERATION_CLOSE);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, closeOperation, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent closeOperationIntent = PendingIntent.getBroadcast(context, 0, closeOperation, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(closeOperationIntent, context, 0, closeOperation, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationView.setOnClickPendingIntent(R.id.notification_close_ll, closeOperationIntent);

        // FLAG_ACTIVITY_NEW_TASK is needed because the notification starts the activity from
        // outside any activity.
        Intent open = new Intent(context, AudioDispatchActivity.class);
        open.setAction(AUDIO_PLAYER_OPERATION_TARGET);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Reads the source page through ApplicationHelper's context instead of the context field.
        // The extra is left out when the page is empty, and AudioDispatchActivity then gets a null
        // targetUrl.
        String jumpUrl = AudioPlayerController.initWithContext(ApplicationHelper.getContext()).getSourcePage();
        if (!TextUtils.isEmpty(jumpUrl)) {
            open.putExtra("targetUrl", jumpUrl);
        }

        PushAutoTrackHelper.hookIntentGetActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent clickIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(clickIntent, context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Uses channel id "1"; on API 26 and above, a channel with that id has to exist for the
        // notification to show.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        builder.setSmallIcon(R.drawable.m_audio_fm_notification_flag);
        builder.setContent(notificationView);
        builder.setContentIntent(clickIntent);


        // This target gets its own builder.build() result, a different Notification object from
        // the one returned below.
        NotificationTarget simpleTarget2 = new NotificationTarget(context, R.id.notification_song_iv, notificationView, builder.build(), AUDIO_PLAYER_NOTIFICATION_ID) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A cover that finishes loading after playback stops is dropped, and the base
                // handling runs only while the controller is active.
                if (AudioPlayerController.initWithContext(AudioNotificationBuilder.this.context).isActive()) {
                    super.onResourceReady(resource, transition);
                }
            }
        };
        // The placeholder appears while the cover loads, and the error drawable replaces it if the
        // load fails.
        Glide.with(context)
                .asBitmap()
                .load(song == null ? "" : song.getCover())
                .placeholder(R.drawable.m_audio_fm_notification_default_song_picture)
                .error(R.drawable.m_audio_fm_notification_default_song_picture).into(simpleTarget2);
        // Returns a notification that shows the placeholder picture; the cover reaches the screen
        // only through the Glide target above.
        return builder.build();
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
