/*
 * The model side of a course presenter (AiCourseBasePresenter.initModel): the classroom status,
 * the data the page needs to enter the room, and why the screen closes. AiCourseLivingModule keeps
 * them in RoomStatusManager.
 */
package com.cyvonex.studypad.aicourse.base;

import com.cyvonex.study.baseelement.RoomStatusType;

public abstract class AiCourseBaseModule {

    public abstract RoomStatusType getClassRoomStatus();

    public abstract String getInterRoomJson();

    public abstract void setCloseType(RoomStatusType t);
}
