/*
 * Holds a feedback description with its timestamp and read flag.
 */
package com.cyvonex.study.user_manager.bean

data class FeedbackAsk(
    var npsDescription: String?,
    var timestamp: Long,
    var read: Boolean
)
