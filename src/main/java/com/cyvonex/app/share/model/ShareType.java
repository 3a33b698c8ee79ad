/*
 * Names the kinds of content a share can carry, each with a fixed integer code, and maps a numeric
 * string back to a kind.
 */
package com.cyvonex.app.share.model;

import lc.StringUtils;

public enum ShareType {
    link(0),
    img(1),
    audio(2),
    video(3),
    miniProgram(4);

    private int value;

    ShareType(int value) {
        this.value = value;
    }

    /**
     * 传递过来的type为int类型字符串
     */
    public static ShareType parseType(String typeText) {
        if (StringUtils.isEmpty(typeText)) {
            return ShareType.link;
        }
        // -1 remains when parsing fails, so text such as "abc" falls to the default and yields
        // link, as do empty text and any code outside 0 to 4; "3" yields video.
        int value = -1;
        try {
            value = Integer.parseInt(typeText);
        } catch (Exception e) {
        }
        switch (value) {
            case 0://link
                return ShareType.link;
            case 1://img
                return ShareType.img;
            case 2://audio
                return ShareType.audio;
            case 4://miniProgram
                return ShareType.miniProgram;
            case 3://video
                return ShareType.video;
            default:
                return ShareType.link;
        }
    }

    public int getValue() {
        return value;
    }
}
