/*
 * Process-wide mutable login settings held in static fields.
 */
package cn.com.cyvonex.vipdodo.vkloginui.data;

public class LoginCommonParams {
    public static String regionCode;
    public static boolean closable;
    public static boolean isSelectPrivacy;
}
