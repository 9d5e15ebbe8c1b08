/*
 * Exposes the active network's NetworkInfo as a StateFlow driven by the CONNECTIVITY_ACTION
 * broadcast. Through stateIn with WhileSubscribed, the receiver is registered only while
 * networkInfoFlow has subscribers and is unregistered when the last one leaves. Each broadcast
 * queries ConnectivityManager again instead of reading the intent.
 */
package app.radio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import logging.Logger
import coroutines.ApplicationScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectivityMonitor @Inject constructor(
    @ApplicationContext private val context: Context,
    private val connectivityManager: ConnectivityManager,
    @ApplicationScope defaultScope: CoroutineScope,
) {
    /**
     * The initial value is queried once, when this singleton is built, and it is null if there is
     * no active network at that moment.
     */
    val networkInfoFlow = buildActiveNetworkInfoFlow().stateIn(
        scope = defaultScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = queryActiveNetworkInfo()
    )

    /**
     * Queries ConnectivityManager directly instead of reading networkInfoFlow, so the answer is
     * current even when the flow has no subscribers. A null NetworkInfo counts as not connected.
     */
    fun isConnected(): Boolean = queryActiveNetworkInfo()?.isConnected ?: false

    private fun queryActiveNetworkInfo(): NetworkInfo? {
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo
    }

    private fun buildActiveNetworkInfoFlow() = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val activeNetworkInfo = queryActiveNetworkInfo()
                Logger.debug("getActiveNetworkInfoFlow.onReceive: activeNetworkInfo=$activeNetworkInfo")
                // trySend does not suspend, so the broadcast callback never waits on a slow
                // collector.
                trySend(activeNetworkInfo)
            }
        }
        Logger.debug("getActiveNetworkInfoFlow.registerReceiver")
        val filter = IntentFilter().apply {
            @Suppress("DEPRECATION")
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        @Suppress("DEPRECATION")
        context.registerReceiver(receiver, filter)

        awaitClose {
            Logger.debug("getActiveNetworkInfoFlow.unregisterReceiver")
            context.unregisterReceiver(receiver)
        }
    }
}
