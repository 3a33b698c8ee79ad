/*
 * The player kernel CustomManager gives each playback: the system MediaPlayer kernel of the
 * video player library.
 */
package player;

import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

public class DefaultPlayerManager extends SystemPlayerManager {
}
