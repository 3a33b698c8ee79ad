/*
 * One tracking event for VKAELogger: page type, event id and the event's details.
 */
package com.cyvonex.appengine.vklog.bean;

/**
 * All fields are public and set directly by the caller; none has a default, so any field left
 * unset stays null.
 */
public class VKAEBean {
    public String page_type;
    public String event_id;
    public String type;
    public String content;
    public String content_title;
    public String content_id;
    public String channel_id;
    public String event_content;
    public String code;
    public String message;

    @Override
    public String toString() {
        // Prints all ten fields as name=value in declaration order, joined by commas; a null field
        // prints as the word null, so each logged line carries every key.
        return "page_type=" + page_type
                + ", event_id=" + event_id
                + ", type=" + type
                + ", content=" + content
                + ", content_title=" + content_title
                + ", content_id=" + content_id
                + ", channel_id=" + channel_id
                + ", event_content=" + event_content
                + ", code=" + code
                + ", message=" + message;
    }
}
