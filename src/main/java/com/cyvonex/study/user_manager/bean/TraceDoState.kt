/*
 * Pairs an integer s with a mutable token string.
 */
package com.cyvonex.study.user_manager.bean

class TraceDoState(
    var s: Int
) {
    var token: String = ""
}
