/*
 * Stand-in for GSYVideoPlayer's (not served) global show type, which the render view reads when
 * it sizes the video: 0 default (fit inside, keep ratio), 4 full (crop to fill, keep ratio), -4
 * match (stretch to the view). The hardware-decoding switch is kept for the managers that offer a
 * choice; MediaPlayer always decodes with the platform's codecs.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_FULL = 4;
    public static final int SCREEN_MATCH_FULL = -4;

    private static int sShowType = SCREEN_TYPE_DEFAULT;
    private static boolean sMediaCodec;

    public static int getShowType() {
        return sShowType;
    }

    public static void setShowType(int type) {
        sShowType = type;
    }

    public static void enableMediaCodec() {
        sMediaCodec = true;
    }

    public static void disableMediaCodec() {
        sMediaCodec = false;
    }

    public static boolean isMediaCodec() {
        return sMediaCodec;
    }
}
