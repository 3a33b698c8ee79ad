/*
 * Deprecated callback that receives one dispatched message string.
 */
package cn.com.cyvonex.vipdodo.vkloginui.wx;

@Deprecated
public interface IDispatchListener {
    void dispatchData(String msg);
}
