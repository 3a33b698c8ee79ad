/*
 * Mutable value class identifying a student, lesson, curriculum version and material.
 */
package com.lorsanex.bobbyclass.home.func.recode.bean

data class RecodeParam(
    var studentId: Long,
    var lessonId: Long,
    var curriculumVersion: Int,
    var materialId: Long
)
