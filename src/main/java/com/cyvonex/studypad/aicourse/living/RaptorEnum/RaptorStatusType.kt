/*
 * Defines fixed string labels for the stages of joining, running and leaving a live classroom:
 * signalling connection, core and audio-video setup, room entry and exit, and resource release.
 * Each value is spelled exactly like its constant name, so a label matches only that exact text.
 * Two stages with the same description, such as ENTER_ROOM_SUCCESS and
 * VK_CLASSROOM_STATE_JOINROOM_SUCCESS, are still different strings and never compare equal.
 */
package com.cyvonex.studypad.aicourse.living.RaptorEnum

/**
 * The class carries no instance state; every label is reached through its companion, so callers
 * never need to construct it.
 */
class RaptorStatusType{
    /**
     * These are plain val properties rather than const val, so Kotlin reads them as
     * RaptorStatusType.NAME, Java goes through the generated Companion getters, and none can serve
     * where a compile-time constant is required, such as an annotation argument. Because they are
     * Strings rather than an enum, a when over them gets no exhaustiveness check, and any other
     * string is accepted wherever one is expected.
     */
    companion object{
        //VK_CLASSROOM_STATE_JOINROOM_START 进房开始
        public val VK_CLASSROOM_STATE_JOINROOM_START: String = "VK_CLASSROOM_STATE_JOINROOM_START"

        //VK_CLASSROOM_STATE_JOINROOM_REQ_START 信令请求进房
        public val VK_CLASSROOM_STATE_JOINROOM_REQ_START: String = "VK_CLASSROOM_STATE_JOINROOM_REQ_START"

        //CYVONEX_ENTER_ROOM_JOINROOM_REQ_ERROR 调用雷达信令加入房间错误
        public val CYVONEX_ENTER_ROOM_JOINROOM_REQ_ERROR: String = "CYVONEX_ENTER_ROOM_JOINROOM_REQ_ERROR"

        //CYVONEX_ENTER_ROOM_JOINROOM_REQ_SUCCESS  信令请求进房成功
        public val CYVONEX_ENTER_ROOM_JOINROOM_REQ_SUCCESS: String = "CYVONEX_ENTER_ROOM_JOINROOM_REQ_SUCCESS"

        //VK_CLASSROOM_STATE_JOINROOM_REQ_ERROR 信令请求进房失败
        public val VK_CLASSROOM_STATE_JOINROOM_REQ_ERROR: String = "VK_CLASSROOM_STATE_JOINROOM_REQ_ERROR"

        //VK_CLASSROOM_STATE_JOINROOM_CORE_INIT_FAIL 核心模块初始化失败
        public val VK_CLASSROOM_STATE_JOINROOM_CORE_INIT_FAIL: String = "VK_CLASSROOM_STATE_JOINROOM_CORE_INIT_FAIL"

        //VK_CLASSROOM_STATE_JOINROOM_AV_INIT_SUCCESS 音视频初始化成功
        public val VK_CLASSROOM_STATE_JOINROOM_AV_INIT_SUCCESS: String = "VK_CLASSROOM_STATE_JOINROOM_AV_INIT_SUCCESS"

        //ENTER_ROOM_SUCCESS 进房成功
        public val ENTER_ROOM_SUCCESS: String = "ENTER_ROOM_SUCCESS"

        //VK_CLASSROOM_STATE_RELEASE_CLASSROOM_END 资源释放
        public val VK_CLASSROOM_STATE_RELEASE_CLASSROOM_END: String = "VK_CLASSROOM_STATE_RELEASE_CLASSROOM_END"

        //VK_CLASSROOM_STATE_EXITROOM_FAIL 退房失败
        public val VK_CLASSROOM_STATE_EXITROOM_FAIL: String = "VK_CLASSROOM_STATE_EXITROOM_FAIL"

        //VK_CLASSROOM_STATE_EXITROOM_SUCCESS  退房成功
        public val VK_CLASSROOM_STATE_EXITROOM_SUCCESS: String = "VK_CLASSROOM_STATE_EXITROOM_SUCCESS"

        //VK_CLASSROOM_STATE_EXITROOM_START  退房開始
        public val VK_CLASSROOM_STATE_EXITROOM_START: String = "VK_CLASSROOM_STATE_EXITROOM_START"

        //VK_CLASSROOM_STATE_SIGNAL_CONNECT_SUCCESS 信令连接成功
        public val VK_CLASSROOM_STATE_SIGNAL_CONNECT_SUCCESS: String = "VK_CLASSROOM_STATE_SIGNAL_CONNECT_SUCCESS"

        //CYVONEX_ENTER_ROOM_SIGNAL_CONNECT_CLOSE 信令连接关闭
        public val CYVONEX_ENTER_ROOM_SIGNAL_CONNECT_CLOSE: String = "CYVONEX_ENTER_ROOM_SIGNAL_CONNECT_CLOSE"

        //VK_CLASSROOM_STATE_JOINROOM_SUCCESS 进房成功
        public val VK_CLASSROOM_STATE_JOINROOM_SUCCESS: String = "VK_CLASSROOM_STATE_JOINROOM_SUCCESS"

        //VK_CLASSROOM_STATE_SIGNAL_INIT_FAIL 信令初始化错误
        public val VK_CLASSROOM_STATE_SIGNAL_INIT_FAIL: String = "VK_CLASSROOM_STATE_SIGNAL_INIT_FAIL"

        //CYVONEX_ENTER_ROOM_SIGNAL_ERROR 信令错误
        public val CYVONEX_ENTER_ROOM_SIGNAL_ERROR: String = "CYVONEX_ENTER_ROOM_SIGNAL_ERROR"

        //VK_CLASSROOM_STATE_SIGNAL_CONNECT_START  信令连接开始
        public val VK_CLASSROOM_STATE_SIGNAL_CONNECT_START: String = "VK_CLASSROOM_STATE_SIGNAL_CONNECT_START"

        //CYVONEX_ENTER_ROOM_FAIL_OPT 进房失败
        public val CYVONEX_ENTER_ROOM_FAIL_OPT: String = "CYVONEX_ENTER_ROOM_FAIL_OPT"
    }
}
