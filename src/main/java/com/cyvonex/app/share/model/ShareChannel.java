/*
 * Lists the destinations a share can target and converts a channel to and from its text form,
 * which is always the constant's own name. Both directions return null on null input, and the text
 * direction also returns null on empty input.
 */
package com.cyvonex.app.share.model;

import lc.StringUtils;

public enum ShareChannel {
    wechat,
    moments,
    qqzone,
    douyin,
    sina;

    public static String parseChannel(ShareChannel channel) {
        if (channel == null) {
            return null;
        }
        return channel.name();
    }

    /**
     * Matching is exact and case-sensitive, so any text that is not one of the five names gives
     * null rather than a default.
     */
    public static ShareChannel parseChannel(String channelText) {
        if (StringUtils.isEmpty(channelText)) {
            return null;
        }
        if (StringUtils.equals(channelText, ShareChannel.wechat.name())) {
            return ShareChannel.wechat;
        }
        if (StringUtils.equals(channelText, ShareChannel.moments.name())) {
            return ShareChannel.moments;
        }
        if (StringUtils.equals(channelText, ShareChannel.qqzone.name())) {
            return ShareChannel.qqzone;
        }
        if (channelText.equals(ShareChannel.douyin.name())) {
            return ShareChannel.douyin;
        }
        if (StringUtils.equals(channelText, ShareChannel.sina.name())) {
            return ShareChannel.sina;
        }
        return null;
    }
}
