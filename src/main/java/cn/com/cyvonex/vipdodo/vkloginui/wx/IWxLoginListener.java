/*
 * Callback for WX login that receives its data as an untyped map.
 */
package cn.com.cyvonex.vipdodo.vkloginui.wx;

import java.util.Map;

public interface IWxLoginListener {
    void wxLogin(Map<Object, Object> map);
}
