/*
 * The review book's audio player: a BaseVKPlayer over a play list of audio items. startPlay plays
 * one item from a position; when an item ends the next one plays, and after the last the list
 * starts again, each change told to the OnMediaChangedListenner with the item's id and name.
 */
package cn.com.cyvonex.media.player;

import android.content.Context;
import android.util.AttributeSet;

import com.lorsanex.bobbyclass.home.func.expand.bean.AudioManualItemBean;

import java.util.ArrayList;
import java.util.List;

public class AudioRepeatPlayer extends BaseVKPlayer {

    public interface OnMediaChangedListenner {
        void onMediaChanged(int videoId, String videoText);
    }

    private final List<AudioManualItemBean> playList = new ArrayList<>();
    private int current = -1;
    private OnMediaChangedListenner mediaChangedListenner;

    public AudioRepeatPlayer(Context context) {
        super(context);
    }

    public AudioRepeatPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaChangedListenner(OnMediaChangedListenner listenner) {
        mediaChangedListenner = listenner;
    }

    public void setPlayList(List<AudioManualItemBean> list) {
        playList.clear();
        if (list != null) {
            playList.addAll(list);
        }
        current = -1;
    }

    /** Plays the item from position (milliseconds; 0 from its start). */
    public void startPlay(AudioManualItemBean bean, long position) {
        current = playList.indexOf(bean);
        setSeekOnStart(position);
        startPlay(bean.audioUrl);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (playList.isEmpty()) {
            return;
        }
        current = (current + 1) % playList.size();
        AudioManualItemBean next = playList.get(current);
        if (mediaChangedListenner != null) {
            mediaChangedListenner.onMediaChanged(next.resourceId, next.reourceName);
        }
        setSeekOnStart(0);
        startPlay(next.audioUrl);
    }
}
