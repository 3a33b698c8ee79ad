/*
 * Answer of the expired-replay check: whether to show the tip dialog, its text and QR code.
 */
package cn.com.cyvonex.widget.http.bean;

public class PlaybackTipsBean {
    public boolean needPop;
    public String displayText;
    public String qrCodeUrl;
}
