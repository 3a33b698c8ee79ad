/*
 * Event that asks the live class to leave the room again for the reason kept in
 * RoomStatusManager.mreadyEvent (AiCourseLivingWebActivity.resetRoomExit).
 */
package com.cyvonex.studypad.aicourse.living.bean;

public class ResetRoomExit {
}
