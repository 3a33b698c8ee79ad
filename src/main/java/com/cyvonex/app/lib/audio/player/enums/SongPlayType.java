/*
 * Maps the play-mode strings "single" and "order" to enum values.
 */
package com.cyvonex.app.lib.audio.player.enums;

import android.text.TextUtils;

public enum SongPlayType {
    SINGLE("single"),
    ORDER("order");

    SongPlayType(String playType) {
        this.playType = playType;
    }

    public String playType;

    /**
     * Returns null for a null, empty or unknown string. Matching is exact and case-sensitive, so
     * "Single" gives null.
     */
    public static SongPlayType parse(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        if (paramString.equals(SINGLE.playType)) {
            return SINGLE;
        }
        if (paramString.equals(ORDER.playType)) {
            return ORDER;
        }
        return null;
    }
}
