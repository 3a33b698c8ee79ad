/*
 * What a page asks of the hybrid container's player through JS modules "video" and "audio"
 * (VideoParams.code): one distinct number for each action.
 */
package com.cyvonex.study.baseelement;

public class PadVideoParamType {

    public static final int setVideoUrl = 1;
    public static final int reset = 2;
    public static final int videoPlay = 3;
    public static final int videopause = 4;
    public static final int videorate = 5;
    public static final int videoSeek = 6;
    public static final int prepareMedia = 7;
    public static final int playMedia = 8;
    public static final int preloadMedias = 9;
    public static final int cancelPreloadMedias = 10;
    public static final int setaudioUrl = 11;
    public static final int audioRate = 12;
    public static final int audioCancel = 13;
}
