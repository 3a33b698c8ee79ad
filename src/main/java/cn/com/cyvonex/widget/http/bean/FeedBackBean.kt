/*
 * Holds a feedback configuration: its version, icon, and a list of key-to-route entries.
 */
package cn.com.cyvonex.widget.http.bean

data class FeedBackBean(
    var configVersion: String,
    var feedBackIcon: String,
    var feedBackConfig: List<FeedBackBeanConfig>,
) {
    override fun toString(): String {
        return super.toString()
    }
}
