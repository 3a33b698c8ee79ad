/*
 * Holds the app ID constant used to configure the WeChat API.
 */
package app.wechat;

/**
 * 微信Api配置
 */
public class WxConfig {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
