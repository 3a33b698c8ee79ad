/*
 * States of the AI classroom that RoomStatusManager and the live-class screen keep: room entry and
 * exit, why the activity closed, the activity's lifecycle stage and the page's ready event. The
 * constants carry no fields; callers compare them by identity.
 */
package com.cyvonex.study.baseelement

enum class RoomStatusType {
    interRoomIng,
    interRoomSuccess,
    exitRooming,
    exitRoomSuccess,
    isActivityStop,
    isActivityKeyBack,
    isTo1V1,
    onStart,
    onPause,
    onStop,
    onReadyNull,
    onReadyEnter,
    onReadyExit
}
