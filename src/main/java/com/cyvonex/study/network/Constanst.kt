/*
 * Hosts and preference keys of the study network layer: the release API host and its two standby
 * hosts, the preference key that holds the class (online-teacher) host and that host's default.
 * The hosts follow ek.EnvironmentConfig, so the system property app.host (the stub server in runs
 * and tests) points them all at one server; app.host.standby and app.host.standby2 may name the
 * standby hosts apart from it.
 */
package com.cyvonex.study.network

import ek.EnvironmentConfig

object Constanst {

    /**
     * Preference key under which HttpUrlUtil keeps the current class host.
     */
    const val EVN_ONLINE_TEACH = "evn_online_teach"

    val EVN_RELEASE_URL: String
        get() = EnvironmentConfig.INSTANCE.host

    val EVN_RELEASE_URL_STANDBY: String
        get() = System.getProperty("app.host.standby") ?: EVN_RELEASE_URL

    val EVN_RELEASE_URL_STANDBY_SECOND: String
        get() = System.getProperty("app.host.standby2") ?: EVN_RELEASE_URL_STANDBY

    /**
     * Class host used until handleClassHost stores another one.
     */
    val DEFAULT_HOST: String
        get() = EnvironmentConfig.INSTANCE.host
}
