/*
 * Which substitute page BaseActivity's outer layer shows in place of the content: no network,
 * loading failed, or no content.
 */
package com.cyvonex.study.baseelement

enum class BaseSubstituteEnum {
    noNet,
    loadingFail,
    noContent
}
