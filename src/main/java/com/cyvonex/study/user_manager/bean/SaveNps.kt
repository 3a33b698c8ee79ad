/*
 * Carries a student's NPS score with id, device, version and timestamp.
 */
package com.cyvonex.study.user_manager.bean

data class SaveNps(
    var studentId: Long?,
    var npsId: Int,
    var deviceInfo: String,
    var npsScore: Int,
    var versionInfo: String,
    var timestamp: String?
)
