/*
 * A video for CyvoNexMediaFragment: its URL and its id.
 */
package cn.com.cyvonex.media.bean;

import java.io.Serializable;

public class VideoData implements Serializable {
    public String url;
    public String videoId;
}
