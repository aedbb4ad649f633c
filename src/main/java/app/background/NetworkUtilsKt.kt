/*
 * Java-callable static wrapper that registers a callback for changes to the system's default
 * network.
 */
package app.background

import android.net.ConnectivityManager

object NetworkUtilsKt {
    @JvmStatic
    fun registerDefaultNetworkCallback(
        cm: ConnectivityManager, networkCallback: ConnectivityManager.NetworkCallback
    ) {
        cm.registerDefaultNetworkCallback(networkCallback)
    }
}
