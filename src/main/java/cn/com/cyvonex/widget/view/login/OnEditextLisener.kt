/*
 * Listener of the login input widgets: told the field's text after every change.
 */
package cn.com.cyvonex.widget.view.login

interface OnEditextLisener {
    fun onPhoneTextChange(contentText: CharSequence)
}
