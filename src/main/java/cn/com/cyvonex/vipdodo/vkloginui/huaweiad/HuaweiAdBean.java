/*
 * Answer of the ad-behaviour upload: code 200 means the event was accepted.
 */
package cn.com.cyvonex.vipdodo.vkloginui.huaweiad;

public class HuaweiAdBean {
    public int code;
}
