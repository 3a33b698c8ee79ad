/*
 * Holds fixed values for the app-upgrade notification channel: id "2", a low importance level and
 * an empty description.
 */
package app.upgrade;

import android.app.NotificationManager;

/**
 * 通知配置
 */
public class UpgradeNotificationConfig {

    /**
     * 通知渠道
     */
    public class Channel {

        public static final String id = "2";

        public static final String name = "应用升级通知";

        public static final int importance = NotificationManager.IMPORTANCE_LOW;

        public static final String description = "";

    }


}
