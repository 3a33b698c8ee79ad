/*
 * Holds the constants `AudioService` uses to create its notification channel: id, display name,
 * importance and an empty description.
 */
package com.cyvonex.app.lib.audio.player.core;

import android.app.NotificationManager;

public class NotificationChannelConfig {

     public class ChannelConfig {
        public static final String name = "音乐播放器";
         public static final String id = "1";
         /**
          * Low importance shows the notification without making a sound.
          */
         public static final int importance = NotificationManager.IMPORTANCE_LOW;
         public static final String description = "";
    }
}
