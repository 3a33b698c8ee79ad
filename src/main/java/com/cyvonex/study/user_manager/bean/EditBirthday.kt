/*
 * Holds a student id and a birthday value, defaulting to zero.
 */
package com.cyvonex.study.user_manager.bean

class EditBirthday(
    var studentId: Long?,
    var birthday: Long = 0
)
