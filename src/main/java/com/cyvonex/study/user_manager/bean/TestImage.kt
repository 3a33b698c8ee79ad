/*
 * The image verification code: the image address to show and the key sent back with the typed code.
 */
package com.cyvonex.study.user_manager.bean

class TestImage {
    var key: String = ""
    var imageCode: String? = null
}
