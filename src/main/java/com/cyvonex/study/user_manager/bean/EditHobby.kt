/*
 * Holds a student id and the ids of the chosen hobby options for the student info edit
 * (editStudentInfo); Gson leaves out the null fields.
 */
package com.cyvonex.study.user_manager.bean

class EditHobby(
    var studentId: Long?,
    var hobbyIds: List<Long>?
)
