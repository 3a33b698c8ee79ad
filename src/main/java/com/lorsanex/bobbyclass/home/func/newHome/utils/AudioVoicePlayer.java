/*
 * A player whose play method starts playback only for a non-empty URL and returns itself for
 * chaining. It is synchronized, so concurrent calls start one at a time.
 */
package com.lorsanex.bobbyclass.home.func.newHome.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.com.cyvonex.media.player.MultiVideoPlayer;

public class AudioVoicePlayer extends MultiVideoPlayer {
    public AudioVoicePlayer(Context context) {
        super(context);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    public synchronized AudioVoicePlayer play(String url) {
        if (!TextUtils.isEmpty(url)) {
            super.startPlay(url);
        }
        return this;
    }
}
