/*
 * Reads facts about the device's current network for the network check screen: the DNS servers of
 * the active network, separated by ';'.
 */
package com.cyvonex.study.user_manager.utils

import android.content.Context
import android.net.ConnectivityManager

object NetMessageUtil {

    /**
     * Empty when there is no active network or it names no DNS server.
     */
    @JvmStatic
    fun getLocalDNS(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return ""
        val network = cm.activeNetwork ?: return ""
        val properties = cm.getLinkProperties(network) ?: return ""
        return properties.dnsServers.joinToString(";") { it.hostAddress ?: "" }
    }
}
