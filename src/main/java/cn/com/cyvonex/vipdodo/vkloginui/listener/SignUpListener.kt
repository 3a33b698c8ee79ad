/*
 * No-argument callback that SignUpListenerManager fires on every registered listener.
 */
package cn.com.cyvonex.vipdodo.vkloginui.listener

interface SignUpListener{
    fun signUp()
}
