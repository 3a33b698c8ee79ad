/*
 * How BaseVKPlayer.setType fits the video into the player: stretched to the view, fitted inside
 * it, or cropped to fill it.
 */
package cn.com.cyvonex.media.constant;

public enum ScaleType {
    TYPE_MATCH,
    TYPE_DEFAULT,
    TYPE_FULL
}
