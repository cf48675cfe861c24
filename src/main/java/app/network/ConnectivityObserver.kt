package app.network

import android.content.Context
import android.net.ConnectivityManager

/**
 * Asks the ConnectivityManager whether the active network is connected.
 */
class ConnectivityObserver(private val context: Context) {

    fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}

/** ContentRepository's name for the same checker. */
typealias Connectivity = ConnectivityObserver
