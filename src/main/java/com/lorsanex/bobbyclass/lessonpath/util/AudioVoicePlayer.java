/*
 * Shares one MultiVideoPlayer subclass across the app: instance creates it lazily from the first
 * caller's context, and play forwards non-empty URLs to startPlay.
 */
package com.lorsanex.bobbyclass.lessonpath.util;

import android.content.Context;
import android.text.TextUtils;

import cn.com.cyvonex.media.player.MultiVideoPlayer;

public class AudioVoicePlayer extends MultiVideoPlayer {

    private static AudioVoicePlayer instance;

    /**
     * Instantiates a new Audio voice player.
     *
     * @param context the context
     */
    public AudioVoicePlayer(Context context) {
        super(context);
    }

    /**
     * Instance audio voice player.
     *
     * @return the audio voice player
     */
    public static AudioVoicePlayer instance(Context context) {
        // The context is used only on the first call; later calls return the existing player,
        // whatever context they pass.
        if (instance == null) {
            synchronized (AudioVoicePlayer.class) {
                if (instance == null) {
                    instance = new AudioVoicePlayer(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    /**
     * Play audio voice player.
     *
     * @param url the url
     * @return the audio voice player
     */

    public synchronized AudioVoicePlayer play(String url) {
        // Null or empty URLs are skipped and current playback is left untouched; the player is
        // still returned for chaining.
        if (!TextUtils.isEmpty(url))
            super.startPlay(url);
        return this;
    }


}
