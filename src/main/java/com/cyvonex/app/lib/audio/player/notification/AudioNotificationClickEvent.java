/*
 * Wires the notification's button broadcasts to the shared AudioPlayerController. register saves
 * the context and sets the registered flag before registerReceiver builds an AudioStatusReceiver
 * that listens for six actions. stop unregisters it through that same saved context. onReceive
 * looks at the action string and makes exactly one controller call, then returns.
 */
package com.cyvonex.app.lib.audio.player.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.audio.AudioPlayerController;

/**
 * Description: 处理AudioNotification的事件
 */
public class AudioNotificationClickEvent {


    public AudioStatusReceiver receiver;
    public boolean registered;
    public Context context;

    /**
     * Must be called before stop. The context kept here is the one used later to unregister.
     */
    public void register(Context context) {
        this.context = context;
        registered = true;
        registerReceiver();
    }

    /**
     * Each call creates a new receiver and replaces the stored reference, so only the latest
     * receiver can be unregistered.
     */
    public final void registerReceiver() {
        receiver = new AudioStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioNotificationBuilder.AUDIO_PLAYER_OPERATION_START);
        intentFilter.addAction(AudioNotificationBuilder.AUDIO_PLAYER_OPERATION_PAUSE);
        intentFilter.addAction(AudioNotificationBuilder.AUDIO_PLAYER_OPERATION_PRE);
        intentFilter.addAction(AudioNotificationBuilder.AUDIO_PLAYER_OPERATION_NEXT);
        intentFilter.addAction(AudioNotificationBuilder.AUDIO_PLAYER_OPERATION_CLOSE);
        intentFilter.addAction(AudioNotificationBuilder.AUDIO_PLAYER_OPERATION_PLAY_PAUSE);
        // Registers a copy of the filter that holds all six action constants from
        // AudioNotificationBuilder.
        context.registerReceiver(receiver, new IntentFilter(intentFilter));
    }

    public void stop() {
        unregisterReceiver();
    }

    /**
     * The registered flag guards the call, so calling stop twice, or before register, never
     * reaches unregisterReceiver.
     */
    public final void unregisterReceiver() {
        if (registered) {
            context.unregisterReceiver(receiver);
        }
        registered = false;
    }

    public static class AudioStatusReceiver extends BroadcastReceiver {
        /**
         * The constructor is private, so only the outer class can create receivers.
         */
        private AudioStatusReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports the broadcast to the analytics SDK before it is handled.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            String jumpUrl = intent.getStringExtra("targetUrl");
            // An action-less intent is ignored; after this check, each branch matches a single
            // action string.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(AudioNotificationBuilder.AUDIO_PLAYER_OPERATION_PRE)) {
                AudioPlayerController.initWithContext(context).playPrevious();
                return;
            }
            if (action.equals(AudioNotificationBuilder.AUDIO_PLAYER_OPERATION_NEXT)) {
                AudioPlayerController.initWithContext(context).playNext();
                return;
            }
            // START resumes and PAUSE calls play(); the notification built by
            // AudioNotificationBuilder only sends PLAY_PAUSE, NEXT and CLOSE.
            if (action.equals(AudioNotificationBuilder.AUDIO_PLAYER_OPERATION_START)) {
                AudioPlayerController.initWithContext(context).resume();
                return;
            }
            if (action.equals(AudioNotificationBuilder.AUDIO_PLAYER_OPERATION_PAUSE)) {
                AudioPlayerController.initWithContext(context).play();
                return;
            }
            // CLOSE makes the controller release its player instead of just pausing.
            if (action.equals(AudioNotificationBuilder.AUDIO_PLAYER_OPERATION_CLOSE)) {
                AudioPlayerController.initWithContext(context).release();
                return;
            }
            if (action.equals(AudioNotificationBuilder.AUDIO_PLAYER_OPERATION_PLAY_PAUSE)) {
                AudioPlayerController.initWithContext(context).togglePlayPause();
                return;
            }
        }
    }
}
