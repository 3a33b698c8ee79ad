/*
 * Provides a companion-level init() call whose body does no work.
 */
package com.cyvonex.study.network.config

class NetWorkConfig {
    companion object {

        fun init(){
        }

    }
}
