/*
 * Pairs each student profile field kind with a fixed integer type code.
 */
package com.cyvonex.study.user_manager.enmu

enum class InfoTypeEnum(val type: Int) {
    birthday(1),
    englishName(2),
    character(3),
    hobby(4),
    gender(5),
    chineseName(6)
}
