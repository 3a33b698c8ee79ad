/*
 * The live-room instructions a page sends through JS module "aiCourse" (vls), by action number:
 * "0" leaves the room and "1" enters it (the numbers the presenter keeps the exit and enter
 * callbacks under); going on or off stage takes the next number.
 */
package com.cyvonex.study.baseelement

enum class VlsParamType(val type: Int) {
    exitRoom(0),
    interRoom(1),
    UpDownOrsilence(2)
}
