/*
 * Holds a student id and the ids of the chosen character options for the student info edit
 * (editStudentInfo); Gson leaves out the null fields.
 */
package com.cyvonex.study.user_manager.bean

class EditCharacter(
    var studentId: Long?,
    var characterIds: List<Long>?
)
