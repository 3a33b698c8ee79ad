/*
 * Hands the audio player's notification commands ("notification_update", "notification_close",
 * the actions AudioService handles) to AudioService as the action of a start intent. The service
 * calls startForeground on every command, so it is started as a foreground service.
 */
package util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.cyvonex.app.lib.audio.player.core.AudioService;

public class LocalBroadcaster {
    public static void send(Context context, String action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AudioService.class);
        intent.setAction(action);
        ContextCompat.startForegroundService(context, intent);
    }
}
