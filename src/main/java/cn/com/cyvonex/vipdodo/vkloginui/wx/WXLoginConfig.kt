/*
 * Holds one mutable process-wide switch, false by default.
 */
package cn.com.cyvonex.vipdodo.vkloginui.wx

object WXLoginConfig {
    /**
    是否使用源微信登陆
     */
    var useOriginWechatLogin=false
        set(value) {
            field=value
        }
}
