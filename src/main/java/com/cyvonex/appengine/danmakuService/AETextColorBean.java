/*
 * One coloured piece of a danmaku line: its text and the colour it is drawn in (RoundedColorSpan).
 */
package com.cyvonex.appengine.danmakuService;

public class AETextColorBean {
    private int textColor;
    private String textContent;

    public int getTextColor() {
        return textColor;
    }

    public String getTextContent() {
        return textContent;
    }
}
