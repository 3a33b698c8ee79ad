/*
 * The display settings of a media item as an H5 class page sends them: its place and size (dp),
 * an animation to it, stacking order against the page (zIndex, 0 = the page), corner radius (dp),
 * and mute, loop (playMode 1) and hidden switches (1 = on), background colour and image, image
 * visibility and stream id. A value the page leaves out keeps its unset mark (negative,
 * Constant.DEFAULT_INDEX_VALUE, Constant.DEFAULT_STREAM_ID, null), so the earlier value can be kept.
 * Its fields are those its readers in the build use.
 */
package cn.com.cyvonex.h5media.bean;

import cn.com.cyvonex.h5media.constant.Constant;

public class BaseConfig {
    /** The media item these settings are for (IClassControl.skOnlyConfig). */
    public int mid;
    public Rect rect;
    public Animation animation;
    public int zIndex = Constant.DEFAULT_INDEX_VALUE;
    public double corner = -1;
    public int mute = -1;
    public int playMode = -1;
    public int hidden = -1;
    public String bgColor;
    public String bgImage;
    public int imageVisible = -1;
    public String streamId = Constant.DEFAULT_STREAM_ID;

    public static class Rect {
        public int x;
        public int y;
        public int w;
        public int h;
    }

    public static class Animation {
        public int enable;
        public double duration;
    }
}
