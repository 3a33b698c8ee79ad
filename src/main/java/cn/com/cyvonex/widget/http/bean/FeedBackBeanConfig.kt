/*
 * Pairs a feedback business key with its route string.
 */
package cn.com.cyvonex.widget.http.bean

data class FeedBackBeanConfig(
    var feedBackBizKey: String,
    var feedBackRoute: String,
)
