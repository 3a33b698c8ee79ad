/*
 * Holds a student id and the id of the chosen gender option for the student info edit
 * (editStudentInfo); Gson leaves out the null fields.
 */
package com.cyvonex.study.user_manager.bean

class EditGender(
    var studentId: Long?,
    var gender: Long?
)
