/*
 * What the live-class presenters need from their screen (AiCourseLivingWebActivity), on top of
 * the course screen: the two debug command rows and leaving the room, with or without asking.
 */
package com.cyvonex.studypad.aicourse.living.view

import android.widget.LinearLayout
import com.cyvonex.studypad.aicourse.base.AiCourseBaseIView

interface AiCourseLivingPlayView : AiCourseBaseIView {

    fun getCmd_text(): LinearLayout

    fun getCmd_text_h5_na(): LinearLayout

    fun noNetExitRoom(noNet: Boolean)

    fun noNetExitRoomHandle()
}
