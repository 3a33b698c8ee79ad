/*
 * The app's video player view for its own pages (extension videos, interactive videos): a
 * WifiChangePlayer, so it has the stall watchdog and retry of BaseVKPlayer and asks before
 * playing on mobile data.
 */
package cn.com.cyvonex.media.player;

import android.content.Context;
import android.util.AttributeSet;

public class CyvoNexPlayer extends WifiChangePlayer {

    public CyvoNexPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CyvoNexPlayer(Context context) {
        super(context);
    }
}
