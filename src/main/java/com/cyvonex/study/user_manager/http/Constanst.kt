/*
 * Holds the endpoint paths used as Retrofit annotation values in the GET and POST interfaces. They
 * are compile-time constants, which annotations require. None starts with a slash, so Retrofit
 * resolves them against the path of the base URL. The absolute path written directly on
 * queryStudentInfo instead replaces the base path.
 */
package com.cyvonex.study.user_manager.http

/**
 * 后台接口
 */
class Constanst {
    companion object {
        const val login = "api/android/pad/user/login"

        const val getMine = "api/android/pad/user/getMine"

        const val changepass = "api/parent/changePassword"

        const val getVerify = "api/verifycode/sms"
        const val getUserInfo = "api/android/pad/student/getStudentInfo"

        const val feedback_nps_ask = "api/android/pad/homepage/feedback/nps/getNpsFeedbackInfo"
        const val feedback_savenps_ask = "api/android/pad/homepage/feedback/nps/saveNpsFeedbackInfo"

        const val refreshToken = "api/android/pad/user/refreshToken"

        /**
         * These two lack the api/android/pad prefix that the push_bind_device and
         * push_unbind_device paths carry.
         */
        const val login_bing_device = "vkpush/device/bind"
        const val login_ubbing_device = "vkpush/device/unbind"
        const val editUserInfo = "api/android/pad/student/editStudentInfo"

        const val push_get_switch = "api/android/pad/vkpush/switch/get"
        const val push_bind_device = "api/android/pad/vkpush/device/bind"
        const val push_unbind_device = "api/android/pad/vkpush/device/unbind"
        const val push_set_switch = "api/android/pad/vkpush/switch/push"
        const val notloggedRes = "api/android/pad/handler/getWelcomeResource"
        const val getverifycodeImage="api/verifycode/image"
    }
}
