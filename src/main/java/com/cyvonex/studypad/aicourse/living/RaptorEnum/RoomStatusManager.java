/*
 * Holds the AI classroom's state in static fields shared across the whole process: the room
 * business status, why the activity closed, data cached when a class is interrupted, the activity
 * lifecycle stage and the ready-event state. AiCourseLivingWebActivity writes actvityStatus from
 * its lifecycle callbacks and reads mreadyEvent when a ResetRoomExit event arrives. Its onDestroy
 * puts every field back to the initial values given here.
 */
package com.cyvonex.studypad.aicourse.living.RaptorEnum;

import com.cyvonex.study.baseelement.RoomStatusType;

public class RoomStatusManager {

    /**
     * These initializers are the "no class running" defaults, and the activity's onDestroy must
     * keep assigning the same values or a later class starts from stale state.
     */
    public static RoomStatusType classRoomStatus = RoomStatusType.exitRoomSuccess;//ai课堂业务状态
    public static RoomStatusType closeType =RoomStatusType.isActivityStop;//activity销毁原因
    public static String  interClassRoomCallback ="";//中断时候缓存的js方法回调id
    public static String interRoomJson ="";//中断时候返回的上课所需要的字段数据
    public static RoomStatusType actvityStatus =RoomStatusType.onStop;//activity声明周期状态
    public static RoomStatusType readyStatus =RoomStatusType.onReadyNull;//ready事件的状态

    /**
     * On destroy this is replaced with a fresh instance rather than cleared field by field, so any
     * reference held elsewhere keeps the old values.
     */
    public static  readyEvent mreadyEvent = new readyEvent();

    /**
     * Plain holder whose fields start as null or false until a setter or the full constructor
     * fills them.
     */
    public static class readyEvent {
        private  RoomStatusType readyStatus = null;
        private String enterJson = null;
        private boolean isH5Enter ;
        /**
         * Passed to exitroom by the activity's resetRoomExit handler, so it is still null there
         * unless something has set it.
         */
        private RoomStatusType exitFromActivty = null;
        private String leaveRoomRouter = null;
        public String getEnterJson() {
            return enterJson;
        }
        public RoomStatusType getExitFromActivty() {
            return exitFromActivty;
        }
        public String getLeaveRoomRouter() {
            return leaveRoomRouter;
        }
        public RoomStatusType getReadyStatus() {
            return readyStatus;
        }
        public boolean isH5Enter() {
            return isH5Enter;
        }
        public void setEnterJson(String enterJson) {
            this.enterJson = enterJson;
        }
        public void setExitFromActivty(RoomStatusType exitFromActivty) {
            this.exitFromActivty = exitFromActivty;
        }
        public void setH5Enter(boolean h5Enter) {
            isH5Enter = h5Enter;
        }
        public void setLeaveRoomRouter(String leaveRoomRouter) {
            this.leaveRoomRouter = leaveRoomRouter;
        }
        public void setReadyStatus(RoomStatusType readyStatus) {
            this.readyStatus = readyStatus;
        }
        public readyEvent(RoomStatusType readyStatus, String enterJson, boolean isH5Enter, RoomStatusType exitFromActivty, String leaveRoomRouter) {
            this.readyStatus = readyStatus;
            this.enterJson = enterJson;
            this.isH5Enter = isH5Enter;
            this.exitFromActivty = exitFromActivty;
            this.leaveRoomRouter = leaveRoomRouter;
        }

        public readyEvent() {
        }
    }
}
