/*
 * Keeps one process-wide list of SignUpListener objects, created lazily on the first add. Notify
 * calls each listener in insertion order.
 */
package cn.com.cyvonex.vipdodo.vkloginui.listener

object SignUpListenerManager{

    private var signUpListeners: MutableList<SignUpListener>? = null

    /**
     * Duplicates are not filtered, so a listener added twice fires twice, and remove takes out
     * only one occurrence.
     */
    fun addSignUpListener(signUpListener: SignUpListener){
        if(signUpListeners == null){
            signUpListeners = mutableListOf<SignUpListener>()
        }
        signUpListeners?.add(signUpListener)
    }

    /**
     * Before any add the list is null, and nothing runs.
     */
    fun notifySignUpListener() {
        if ((signUpListeners?.size ?: 0) > 0){
            signUpListeners?.forEach {
                it.signUp()
            }
        }
    }

    fun removeSignUpListener(signUpListener: SignUpListener){
        signUpListeners?.remove(signUpListener)
    }

    /**
     * clear leaves an empty list rather than null.
     */
    fun removeAllSignUpListener(){
        signUpListeners?.clear()
    }
}
