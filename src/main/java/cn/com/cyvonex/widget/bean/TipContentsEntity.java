/*
 * One entry of a popup's description list or of a button's content: a text or an image URL,
 * told apart by contentType ("TEXT" or "IMAGE").
 */
package cn.com.cyvonex.widget.bean;

import java.io.Serializable;

public class TipContentsEntity implements Serializable {
    public String content;
    public String contentType;
}
