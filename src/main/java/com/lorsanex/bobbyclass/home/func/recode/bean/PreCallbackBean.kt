/*
 * Mutable holder pairing a student's lesson and material identifiers with a start time, score and
 * URL.
 */
package com.lorsanex.bobbyclass.home.func.recode.bean

data class PreCallbackBean(
    var studentId: Long,
    var lessonId: Long,
    var curriculumVersion: Int,
    var materialId: Long,
    var startTime: Long,
    var score: Int,
    var url: String)
