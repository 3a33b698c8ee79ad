/*
 * Request codes for the two diamond jumps, plus the key names used to pass a request code and its
 * data.
 */
package config;

public class RequestCodes {
    /**
     * home页面钻石跳转码
     */
    public static final int REQUEST_CODE_HOME_DIAMOND = 101;

    /**
     * 活动钻石跳转码
     */
    public static final int REQUEST_CODE_ACT_DIAMOND = 102;

    public static final String REQUEST_CODE_PARAMS = "requestCode";
    public static final String REQUEST_CODE_DATA = "data";

}
