/*
 * Chooses the base address for the network trace screen from the app's current host; the system
 * property app.host (ek.EnvironmentConfig, the stub server in runs and tests) replaces both.
 */
package com.cyvonex.study.user_manager.ui.model

import com.cyvonex.study.baseelement.basemvp.BaseModule
import com.cyvonex.study.network.Constanst
import com.cyvonex.study.network.HttpUrlUtil
import com.cyvonex.study.user_manager.ui.view.NetworkTraceActivityView
import ek.EnvironmentConfig

class NetworkTraceActivityModel(v: NetworkTraceActivityView) : BaseModule() {

    /**
     * Returns the first address when HttpUrlUtil's current host contains
     * Constanst.EVN_RELEASE_URL, and the fixed IP address otherwise.
     */
    fun getDomain(): String {
        System.getProperty(EnvironmentConfig.HOST_PROPERTY)?.let { if (it.isNotEmpty()) return it }
        return if (HttpUrlUtil.realmName.contains(Constanst.EVN_RELEASE_URL)) {
            "https://network.example/"
        } else
            "http://203.0.113.10:8080/"
    }
}
