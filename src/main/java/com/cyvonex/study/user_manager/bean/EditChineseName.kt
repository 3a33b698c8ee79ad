/*
 * Holds a student id and a new Chinese name for the student info edit (editStudentInfo); Gson
 * leaves out the null fields.
 */
package com.cyvonex.study.user_manager.bean

class EditChineseName(
    var studentId: Long?,
    var chineseName: String?
)
