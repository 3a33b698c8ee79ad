/*
 * Click sound of the study screens. While the sound switch in settings ("audiosetting" = "1") is
 * on, getInstance plays a short click from a SoundPool each time a button is clicked; the switch
 * releases the player when turned off and sets it up again when turned on.
 */
package com.cyvonex.study.utils;

import android.media.AudioAttributes;
import android.media.SoundPool;

import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;

import com.cyvonex.study.baseelement.R;

public class ClickButtonAudioUtils {

    private static ClickButtonAudioUtils sInstance;

    private final SoundPool soundPool;
    private final int soundId;
    private boolean loaded;

    private ClickButtonAudioUtils(boolean play) {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            loaded = status == 0;
            if (loaded && play) {
                play();
            }
        });
        soundId = soundPool.load(ApplicationHelper.getmAppContext(), R.raw.base_click, 1);
    }

    /**
     * Plays the click when the sound switch is on, setting the player up on first use.
     */
    public static synchronized ClickButtonAudioUtils getInstance() {
        if (sInstance == null && "1".equals(WidgetSharePreUtil.getStringData(
                ApplicationHelper.getmAppContext(), "audiosetting", "-1"))) {
            init(true);
        }
        if (sInstance != null) {
            sInstance.play();
        }
        return sInstance;
    }

    /**
     * Sets the player up; with play true the click sounds once it has loaded.
     */
    public static synchronized void init(boolean play) {
        sInstance = new ClickButtonAudioUtils(play);
    }

    /**
     * The current player, or null when there is none.
     */
    public static synchronized ClickButtonAudioUtils release() {
        return sInstance;
    }

    public void releaseMe() {
        soundPool.release();
        synchronized (ClickButtonAudioUtils.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    private void play() {
        if (loaded) {
            soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
        }
    }
}
