/*
 * register installs one default-network callback that calls RemoteConfig.fetchRemoteConfig on each
 * onAvailable. release unregisters it, so a later register installs a fresh one.
 */
package network

import ad.control.AdManager
import ads.RemoteConfig
import android.net.ConnectivityManager
import android.net.Network

/** Fetches the remote config again when the network comes back. */
object NetworkMonitor {
    private var callback: ConnectivityManager.NetworkCallback? = null

    private fun manager() = AdManager.getApplication().getSystemService(ConnectivityManager::class.java)!!

    fun register() {
        // A second register while one is active is ignored.
        if (callback != null) return
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                RemoteConfig.fetchRemoteConfig()
            }
        }
        manager().registerDefaultNetworkCallback(cb)
        callback = cb
    }

    fun release() {
        val cb = callback ?: return
        manager().unregisterNetworkCallback(cb)
        callback = null
    }
}
