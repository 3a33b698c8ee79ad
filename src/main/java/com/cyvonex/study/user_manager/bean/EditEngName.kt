/*
 * Holds a student id and a new English name for the student info edit (editStudentInfo); Gson
 * leaves out the null fields.
 */
package com.cyvonex.study.user_manager.bean

class EditEngName(
    var studentId: Long?,
    var englishName: String?
)
